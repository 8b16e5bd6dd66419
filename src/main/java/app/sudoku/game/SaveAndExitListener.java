package app.sudoku.game;

import android.content.DialogInterface;

class SaveAndExitListener implements DialogInterface.OnClickListener {
    final GameController controller;
    SaveAndExitListener(GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saves before leaving, so the stored file holds the game being left.
        controller.saveGame();
        controller.activity.abandonarPartida();
    }
}
