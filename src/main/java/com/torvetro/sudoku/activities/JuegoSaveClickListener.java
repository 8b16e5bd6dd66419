package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoSaveClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoSaveClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to save the game.
     */
    @Override public void onClick(View view) { activity.partida.saveGame(); }
}
