/*
 * Click handler that starts a hard game through the difficulty activity it was built with.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class DifficultyHardClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultyHardClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.startHardGame(); }
}
