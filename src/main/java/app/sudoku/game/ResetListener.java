package app.sudoku.game;

import android.content.DialogInterface;

class ResetListener implements DialogInterface.OnClickListener {
    final GameController activity;
    ResetListener(GameController activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saves before leaving, so the stored file holds the game being left.
        activity.saveGame();
        activity.activity.abandonarPartida();
    }
}
