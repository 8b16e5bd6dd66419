package com.torvetro.sudoku.activities;

import android.view.View;
import app.settings.GameSettings;

class DifficultyHintSaveClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultyHintSaveClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    /**
     * Stores the switch's current checked state as the timer setting when tapped.
     */
    @Override public void onClick(View view) { GameSettings.setTimerEnabled(activity, activity.timerSwitch.isChecked()); }
}
