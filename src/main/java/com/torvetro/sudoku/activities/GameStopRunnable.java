package com.torvetro.sudoku.activities;

/**
 * Runs the end-of-game interstitial; when no ad can be shown, nothing happens at all.
 */
class GameStopRunnable implements Runnable {
    final JuegoActivity activity;
    GameStopRunnable(JuegoActivity activity) { this.activity = activity; }
    @Override public void run() {
        // Shows the interstitial when possible, without continuing the game once it closes
        if (activity.anuncioIntersticial != null && activity.anuncioIntersticial.isLoaded() && activity.shouldShowAds()) {
            // The false flag marks this close as ending the game, so closing the ad does not
            // resume play.
            activity.anuncioMostrado = false;
            activity.anuncioIntersticial.show();
        }
    }
}
