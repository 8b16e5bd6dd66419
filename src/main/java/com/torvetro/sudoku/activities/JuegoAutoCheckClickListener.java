/*
 * Click handler that toggles auto-check through the activity's game controller, which is looked up
 * on each click.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoAutoCheckClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoAutoCheckClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles auto-check in the game controller.
     */
    @Override public void onClick(View view) { activity.partida.toggleAutoCheck(); }
}
