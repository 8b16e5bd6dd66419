/*
 * Restarts the game on a dialog click: the starting board is copied back, then the view, solved
 * flag, undo history and, in timed games, the timer are reset.
 */
package app.sudoku.game;

import android.content.DialogInterface;

import app.settings.UndoHistory;

class RestartListener implements DialogInterface.OnClickListener {
    final GameController controller;
    RestartListener(GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Copies cell contents, so later moves leave initialBoard unchanged.
        controller.board.copyFrom(controller.initialBoard);
        controller.boardView.reiniciarTablero();
        controller.boardView.invalidate();//Vista
        controller.solved = false;
        controller.undoHistory = new UndoHistory();
        // Untimed games keep their timer value.
        controller.timer = controller.timed ? 0 : controller.timer;
        controller.recordMove();
        controller.activity.actualizarBotonGuardar();
    }
}
