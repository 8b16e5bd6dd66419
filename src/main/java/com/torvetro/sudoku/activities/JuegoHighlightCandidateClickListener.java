package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoHighlightCandidateClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoHighlightCandidateClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles the choice of the highlighted candidate of the selected cell.
     */
    @Override public void onClick(View view) { activity.partida.toggleSelectingDigit(); }
}
