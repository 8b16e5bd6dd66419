package com.torvetro.sudoku.activities;

import android.view.View;

class MainStartClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainStartClickListener(MainActivity activity) { this.activity = activity; }
    /**
     * Forwards the start button tap to the main activity's handler.
     */
    @Override public void onClick(View view) { activity.abrirDificultad(); }
}
