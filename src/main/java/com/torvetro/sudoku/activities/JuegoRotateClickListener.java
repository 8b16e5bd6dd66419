package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoRotateClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoRotateClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles the rotation of the keyboard through the game controller.
     */
    @Override public void onClick(View view) { activity.partida.toggleRotateKeyboard(); }
}
