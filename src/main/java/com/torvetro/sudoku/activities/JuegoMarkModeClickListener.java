/*
 * Click handler that toggles mark mode through the activity's game controller, which is looked up
 * on each click.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class JuegoMarkModeClickListener implements View.OnClickListener {
    final JuegoActivity activity;
    JuegoMarkModeClickListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Toggles mark mode in the game controller.
     */
    @Override public void onClick(View view) { activity.partida.toggleMarkMode(); }
}
