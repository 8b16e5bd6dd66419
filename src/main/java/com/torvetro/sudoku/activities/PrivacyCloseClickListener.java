/*
 * Click handler that closes the privacy activity by calling finish on it, ending that screen.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class PrivacyCloseClickListener implements View.OnClickListener {
    final com.torvetro.sudoku.activities.PrivacidadActivity activity;
    PrivacyCloseClickListener(com.torvetro.sudoku.activities.PrivacidadActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.finish(); }
}
