package com.torvetro.sudoku.activities;

/**
 * Runs when the interstitial closes; the game is left only when the ad was shown to continue it.
 */
class JuegoDeferredActionRunnable implements Runnable {
    final JuegoActivity activity;
    JuegoDeferredActionRunnable(JuegoActivity activity) { this.activity = activity; }
    @Override public void run() {
        if (activity.anuncioMostrado)
            activity.continueGame();
    }
}
