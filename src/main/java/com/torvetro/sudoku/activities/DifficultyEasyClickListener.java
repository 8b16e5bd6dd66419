/*
 * Click handler that starts an easy game through the difficulty activity it was built with.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class DifficultyEasyClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultyEasyClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.startEasyGame(); }
}
