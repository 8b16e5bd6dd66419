/*
 * Click handler that passes the clicked view to the game activity's show-techniques handler.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoShowTechniquesClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoShowTechniquesClickListener(JuegoActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.onClickMostrarTecnicas(view); }
}
