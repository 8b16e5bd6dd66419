/*
 * Dismisses the alert dialog passed at construction when its view is clicked, without touching the
 * activity's state.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class DifficultyDialogDismissClickListener implements View.OnClickListener {
    final ElegirDificultadActivity activity;
    final androidx.appcompat.app.AlertDialog dialog;
    DifficultyDialogDismissClickListener(ElegirDificultadActivity activity, androidx.appcompat.app.AlertDialog dialog) { this.activity = activity; this.dialog = dialog; }
    @Override public void onClick(View view) { dialog.dismiss(); }
}
