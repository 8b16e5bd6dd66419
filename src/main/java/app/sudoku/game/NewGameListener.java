package app.sudoku.game;

import android.content.DialogInterface;

import app.settings.UndoHistory;

class NewGameListener implements DialogInterface.OnClickListener {
    final GameController activity;
    NewGameListener(GameController activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Restores the puzzle as first given and then resets the history, so undo cannot step back
        // into the abandoned game.
        activity.board.copyFrom(activity.initialBoard);
        activity.boardView.reiniciarTablero();
        activity.boardView.invalidate();//Vista
        activity.solved = false;
        activity.undoHistory = new UndoHistory();
        // An untimed game keeps its timer value untouched.
        activity.timer = activity.timed ? 0 : activity.timer;
        // Seeds the new history with the restored board, so undo has a starting state.
        activity.recordMove();
        activity.activity.actualizarBotonGuardar();
    }
}
