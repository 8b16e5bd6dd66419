package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoRestartClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoRestartClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to restart the game, after a confirmation.
     */
    @Override public void onClick(View view) { activity.partida.confirmRestart(); }
}
