/*
 * Stores whether the timer is enabled, reading the activity's switch at click time so the saved
 * setting matches its current state.
 */
package com.torvetro.sudoku.activities;

import android.view.View;
import app.settings.GameSettings;

class DifficultyTimerSaveClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultyTimerSaveClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { GameSettings.setTimerEnabled(activity, activity.timerSwitch.isChecked()); }
}
