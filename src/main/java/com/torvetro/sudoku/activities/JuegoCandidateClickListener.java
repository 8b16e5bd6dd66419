package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoCandidateClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoCandidateClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Candidate buttons pass their view on so the controller can tell which note was pressed.
     */
    @Override public void onClick(View view) { activity.partida.onCandidatePressed(view); }
}
