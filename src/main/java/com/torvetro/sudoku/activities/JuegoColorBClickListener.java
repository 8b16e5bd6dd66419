package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoColorBClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoColorBClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles the second colour mark of the selected cell.
     */
    @Override public void onClick(View view) { activity.partida.toggleSecondMark(); }
}
