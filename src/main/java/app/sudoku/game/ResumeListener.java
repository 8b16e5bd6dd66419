package app.sudoku.game;

import android.content.DialogInterface;

class ResumeListener implements DialogInterface.OnClickListener {
    final GameController activity;

    ResumeListener(GameController activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choosing this option clears the notes on the controller.
        activity.clearNotes();
        activity.activity.actualizarCandidatos();
    }
}
