/*
 * Click handler that asks the main activity to open difficulty selection before play.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class MainPlayClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainPlayClickListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.abrirDificultad(); }
}
