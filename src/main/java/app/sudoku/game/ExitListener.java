package app.sudoku.game;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
    final GameController controller;

    ExitListener(GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Leaves the game without keeping it; the dialog itself is left to close on its own.
        controller.activity.abandonarPartida();
    }
}
