package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoEraseCandidateClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoEraseCandidateClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Clears the content of the selected cell through the game controller.
     */
    @Override public void onClick(View view) { activity.partida.clearSelectedCellValue(); }
}
