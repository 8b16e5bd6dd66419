package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoRefreshClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoRefreshClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Redoes the last undone move through the game controller.
     */
    @Override public void onClick(View view) { activity.partida.redo(); }
}
