/*
 * Click handler that asks the main activity it holds to start sharing.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class MainShareClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainShareClickListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.compartir(); }
}
