package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoNotesClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoNotesClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles notes mode in the game controller.
     */
    @Override public void onClick(View view) { activity.gameController.toggleNotes(); }
}
