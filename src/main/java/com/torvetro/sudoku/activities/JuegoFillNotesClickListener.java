package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoFillNotesClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoFillNotesClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Fills the empty cells with their candidates through the game controller.
     */
    @Override public void onClick(View view) { activity.partida.fillCandidates(); }
}
