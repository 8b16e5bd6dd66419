/*
 * Click handler that passes the clicked view to the game activity's more-options handler.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoMoreOptionsClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoMoreOptionsClickListener(JuegoActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.onClickMasOpciones(view); }
}
