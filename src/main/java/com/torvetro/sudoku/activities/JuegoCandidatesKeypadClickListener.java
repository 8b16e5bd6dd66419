package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoCandidatesKeypadClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoCandidatesKeypadClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Erases the selected cell and shows the candidates keypad.
     */
    @Override public void onClick(View view) { activity.partida.eraseSelectedCell(); }
}
