/*
 * Dialog button listener that clears the game's notes through the controller and then asks the
 * game screen to refresh its candidates.
 */
package app.sudoku.game;

import android.content.DialogInterface;

class ClearNotesListener implements DialogInterface.OnClickListener {
    final GameController controller;

    ClearNotesListener(GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choosing this option clears the notes on the controller.
        controller.clearNotes();
        // Runs after clearNotes so the refresh sees notes that are already cleared.
        controller.activity.actualizarCandidatos();
    }
}
