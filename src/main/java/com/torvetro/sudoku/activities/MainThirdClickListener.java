package com.torvetro.sudoku.activities;

import android.view.View;

class MainThirdClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainThirdClickListener(MainActivity activity) { this.activity = activity; }
    /**
     * Forwards the third main-menu button tap to the activity.
     */
    @Override public void onClick(View view) { activity.abrirCargar(); }
}
