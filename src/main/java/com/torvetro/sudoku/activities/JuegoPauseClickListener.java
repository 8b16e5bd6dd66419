package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoPauseClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoPauseClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to pause.
     */
    @Override public void onClick(View view) { activity.gameController.pause(); }
}
