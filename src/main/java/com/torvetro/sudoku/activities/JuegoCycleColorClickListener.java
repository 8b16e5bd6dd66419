package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoCycleColorClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoCycleColorClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Cycles the colour mark of the selected cell.
     */
    @Override public void onClick(View view) { activity.partida.cycleMarkState(); }
}
