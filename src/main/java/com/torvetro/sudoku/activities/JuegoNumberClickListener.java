package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoNumberClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoNumberClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Fills the empty cells with their candidates through the game controller.
     */
    @Override public void onClick(View view) { activity.partida.fillCandidates(); }
}
