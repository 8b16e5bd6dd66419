/*
 * Click handler that asks the main activity it holds to open the load screen.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class MainLoadClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainLoadClickListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.abrirCargar(); }
}
