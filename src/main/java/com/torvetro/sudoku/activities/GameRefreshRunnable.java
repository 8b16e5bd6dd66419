package com.torvetro.sudoku.activities;

/**
 * Leaves the game for difficulty selection, with no ad; runs once the rating prompt is answered.
 */
class GameRefreshRunnable implements Runnable {
    final JuegoActivity activity;
    GameRefreshRunnable(JuegoActivity activity) { this.activity = activity; }
    @Override public void run() {
        activity.abandonarPartida();
    }
}
