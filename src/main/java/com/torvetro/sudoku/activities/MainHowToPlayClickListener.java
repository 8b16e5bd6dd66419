/*
 * Click handler that asks the main activity it was built with to open how-to-play.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class MainHowToPlayClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainHowToPlayClickListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.abrirComoJugar(); }
}
