package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoEraseNumberClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoEraseNumberClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Clears the selected cell through the game controller.
     */
    @Override public void onClick(View view) { activity.partida.clearSelectedCell(); }
}
