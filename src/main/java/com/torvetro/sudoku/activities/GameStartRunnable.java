package com.torvetro.sudoku.activities;

class GameStartRunnable implements Runnable {
    final JuegoActivity activity;
    GameStartRunnable(JuegoActivity activity) { this.activity = activity; }
    @Override public void run() {
        // Shows the interstitial and continues once it closes, or continues right away
        if (activity.anuncioIntersticial != null && activity.anuncioIntersticial.isLoaded() && activity.shouldShowAds()) {
            // Set before show() so the ad-closed handler knows to continue the game.
            activity.anuncioMostrado = true;
            activity.anuncioIntersticial.show();
        } else {
            // Without a loaded, allowed ad the game must still continue, so it does so
            // immediately.
            activity.continueGame();
        }
    }
}
