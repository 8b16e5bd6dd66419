package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoNumberClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoNumberClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Digit buttons pass their view on so the controller can tell which digit was pressed.
     */
    @Override public void onClick(View view) { activity.partida.onNumberPressed(view); }
}
