package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoNumberClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoNumberClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * The tapped view is not passed; the controller works out the number itself.
     */
    @Override public void onClick(View view) { activity.gameController.onNumberClick(); }
}
