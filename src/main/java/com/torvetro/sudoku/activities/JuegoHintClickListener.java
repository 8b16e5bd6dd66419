package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoHintClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoHintClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to show a hint.
     */
    @Override public void onClick(View view) { activity.gameController.showHint(); }
}
