package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoCandidatesOkClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoCandidatesOkClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Deselects the selected cell and updates the keypad.
     */
    @Override public void onClick(View view) { activity.partida.deselectCell(); }
}
