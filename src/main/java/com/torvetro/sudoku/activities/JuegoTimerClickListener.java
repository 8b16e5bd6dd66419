package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoTimerClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoTimerClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles the timer through the game controller.
     */
    @Override public void onClick(View view) { activity.gameController.toggleTimer(); }
}
