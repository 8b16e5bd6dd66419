package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoNotesClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoNotesClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Undoes the last move through the game controller.
     */
    @Override public void onClick(View view) { activity.partida.undo(); }
}
