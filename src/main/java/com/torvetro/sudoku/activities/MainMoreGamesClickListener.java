/*
 * Click handler that asks the main activity it was built with to open more games.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class MainMoreGamesClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainMoreGamesClickListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.abrirMasJuegos(); }
}
