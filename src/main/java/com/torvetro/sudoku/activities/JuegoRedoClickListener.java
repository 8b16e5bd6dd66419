/*
 * Click handler that asks the activity's game controller, looked up on each click, to redo.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoRedoClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoRedoClickListener(JuegoActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.partida.redo(); }
}
