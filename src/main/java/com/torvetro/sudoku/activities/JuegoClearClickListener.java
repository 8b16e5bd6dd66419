package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoClearClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoClearClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to clear the board.
     */
    @Override public void onClick(View view) { activity.gameController.clear(); }
}
