package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoAnotherClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoAnotherClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to restart the game, after a confirmation.
     */
    @Override public void onClick(View view) { activity.partida.confirmRestart(); }
}
