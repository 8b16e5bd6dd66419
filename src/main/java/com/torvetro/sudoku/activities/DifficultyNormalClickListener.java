/*
 * Click handler that starts a normal game through the difficulty activity it was built with.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class DifficultyNormalClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultyNormalClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.startNormalGame(); }
}
