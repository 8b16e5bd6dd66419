/*
 * Click handler that asks the activity's game controller, looked up on each click, to undo.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoUndoClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoUndoClickListener(JuegoActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.partida.undo(); }
}
