/*
 * Click handler that asks the main activity it was built with to open techniques.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class MainTechniquesClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainTechniquesClickListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.abrirTecnicas(); }
}
