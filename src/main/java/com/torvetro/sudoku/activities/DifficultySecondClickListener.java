package com.torvetro.sudoku.activities;

import android.view.View;

class DifficultySecondClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultySecondClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    /**
     * Starts a game at normal difficulty from the difficulty screen.
     */
    @Override public void onClick(View view) { activity.startNormalGame(); }
}
