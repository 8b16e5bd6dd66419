/*
 * Click handler that forwards the clicked view to the game activity's more-options handler.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoMoreOptionsAltClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoMoreOptionsAltClickListener(JuegoActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.onClickMasOpciones(view); }
}
