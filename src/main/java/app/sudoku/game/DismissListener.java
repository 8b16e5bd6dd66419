package app.sudoku.game;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final GameController activity;

    DismissListener(GameController activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Leaves the game without keeping it; the dialog itself is left to close on its own.
        activity.activity.abandonarPartida();
    }
}
