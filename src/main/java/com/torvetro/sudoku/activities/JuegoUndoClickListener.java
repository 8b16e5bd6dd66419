package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoUndoClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoUndoClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Erases the selected cell and shows the candidates keypad.
     */
    @Override public void onClick(View view) { activity.partida.eraseSelectedCell(); }
}
