package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoHintClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoHintClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles mark mode in the game controller.
     */
    @Override public void onClick(View view) { activity.partida.toggleMarkMode(); }
}
