package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoRefreshClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoRefreshClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Asks the game controller to refresh.
     */
    @Override public void onClick(View view) { activity.gameController.refresh(); }
}
