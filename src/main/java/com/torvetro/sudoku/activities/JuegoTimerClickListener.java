package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoTimerClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoTimerClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles auto-check in the game controller.
     */
    @Override public void onClick(View view) { activity.partida.toggleAutoCheck(); }
}
