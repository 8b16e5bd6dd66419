package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoAnotherClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoAnotherClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Forwards this button tap to the controller's onAnotherClick handler.
     */
    @Override public void onClick(View view) { activity.gameController.onAnotherClick(); }
}
