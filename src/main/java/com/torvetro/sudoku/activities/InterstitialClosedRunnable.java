package com.torvetro.sudoku.activities;

/**
 * Runs when the interstitial closes; the game is left only when the ad was shown on the way to a
 * new game.
 */
class InterstitialClosedRunnable implements Runnable {
    final JuegoActivity activity;
    InterstitialClosedRunnable(JuegoActivity activity) { this.activity = activity; }
    @Override public void run() {
        if (activity.salirTrasAnuncio)
            activity.abandonarPartida();
    }
}
