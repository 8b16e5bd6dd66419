package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoClearNotesClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoClearNotesClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to clear the notes, after a confirmation.
     */
    @Override public void onClick(View view) { activity.partida.confirmClearNotes(); }
}
