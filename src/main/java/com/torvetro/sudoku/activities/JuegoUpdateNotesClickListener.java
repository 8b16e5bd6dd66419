package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoUpdateNotesClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoUpdateNotesClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to update the notes, removing impossible candidates.
     */
    @Override public void onClick(View view) { activity.partida.removeImpossibleCandidates(); }
}
