package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoBoardClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoBoardClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Board taps pass their view on so the controller can tell which cell was touched.
     */
    @Override public void onClick(View view) { activity.gameController.onBoardClick(view); }
}
