package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoNumberKeypadClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoNumberKeypadClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Goes back from the candidates keypad to the digit keypad.
     */
    @Override public void onClick(View view) { activity.partida.showNumberKeypad(); }
}
