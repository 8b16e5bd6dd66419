package com.torvetro.sudoku.activities;

import android.view.View;

class MainFifthClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainFifthClickListener(MainActivity activity) { this.activity = activity; }
    /**
     * Forwards the fifth main-menu button tap to the activity.
     */
    @Override public void onClick(View view) { activity.compartir(); }
}
