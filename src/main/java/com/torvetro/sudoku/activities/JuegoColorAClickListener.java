package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoColorAClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoColorAClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles the first colour mark of the selected cell.
     */
    @Override public void onClick(View view) { activity.partida.toggleFirstMark(); }
}
