/*
 * Click handler that asks the difficulty activity it was built with to show the records.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class DifficultyRecordsClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    DifficultyRecordsClickListener(ElegirDificultadActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.showRecords(); }
}
