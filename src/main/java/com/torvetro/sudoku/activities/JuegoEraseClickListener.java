package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoEraseClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoEraseClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to update the notes, removing impossible candidates.
     */
    @Override public void onClick(View view) { activity.partida.removeImpossibleCandidates(); }
}
