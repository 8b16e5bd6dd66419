package com.torvetro.sudoku.activities;

/**
 * Resumes the game; used as a plain callback with no ad check.
 */
class GameRefreshRunnable implements Runnable {
    final JuegoActivity activity;
    GameRefreshRunnable(JuegoActivity activity) { this.activity = activity; }
    @Override public void run() {
        activity.continueGame();
    }
}
