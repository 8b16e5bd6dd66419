/*
 * Click handler that starts an expert game through the difficulty activity it was built with.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class DifficultyExpertClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultyExpertClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.startExpertGame(); }
}
