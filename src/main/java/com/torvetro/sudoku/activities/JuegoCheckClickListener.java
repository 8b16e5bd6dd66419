/*
 * Click handler that asks the activity's game controller, looked up on each click, to check for
 * errors.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoCheckClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoCheckClickListener(JuegoActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.partida.checkErrors(); }
}
