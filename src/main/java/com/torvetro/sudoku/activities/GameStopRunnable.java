package com.torvetro.sudoku.activities;

/**
 * Runs the end-of-game interstitial; when no ad can be shown, nothing happens at all.
 */
class GameStopRunnable implements Runnable {
    final JuegoActivity activity;
    GameStopRunnable(JuegoActivity activity) { this.activity = activity; }
    @Override public void run() {
        // Shows the interstitial when possible, without leaving the game once it closes
        if (activity.anuncioIntersticial != null && activity.anuncioIntersticial.isLoaded() && activity.shouldShowAds()) {
            // The false flag keeps the player on the solved board, so closing the ad does not
            // leave the game.
            activity.salirTrasAnuncio = false;
            activity.anuncioIntersticial.show();
        }
    }
}
