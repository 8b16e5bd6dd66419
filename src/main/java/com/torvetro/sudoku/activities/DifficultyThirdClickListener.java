package com.torvetro.sudoku.activities;

import android.view.View;

class DifficultyThirdClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultyThirdClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    /**
     * Starts a game at hard difficulty from the difficulty screen.
     */
    @Override public void onClick(View view) { activity.startHardGame(); }
}
