/*
 * Dialog button handler that deletes the saved board for the level fixed at construction,
 * whichever button index it receives.
 */
package com.torvetro.sudoku.activities;

class DeleteLevelClickListener implements android.content.DialogInterface.OnClickListener {
    final CargarNivelActivity activity;
    final int level;
    DeleteLevelClickListener(CargarNivelActivity activity, int level) { this.activity = activity; this.level = level; }
    @Override public void onClick(android.content.DialogInterface dialog, int which) { activity.deleteSavedBoard(level); }
}
