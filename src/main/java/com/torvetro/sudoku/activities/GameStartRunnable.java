package com.torvetro.sudoku.activities;

class GameStartRunnable implements Runnable {
    final JuegoActivity activity;
    GameStartRunnable(JuegoActivity activity) { this.activity = activity; }
    @Override public void run() {
        // Shows the interstitial and leaves for a new game once it closes, or leaves right away
        if (activity.anuncioIntersticial != null && activity.anuncioIntersticial.isLoaded() && activity.shouldShowAds()) {
            // Set before show() so the ad-closed handler knows to leave the game.
            activity.salirTrasAnuncio = true;
            activity.anuncioIntersticial.show();
        } else {
            // Without a loaded, allowed ad the player still gets a new game, so the game
            // is left immediately.
            activity.abandonarPartida();
        }
    }
}
