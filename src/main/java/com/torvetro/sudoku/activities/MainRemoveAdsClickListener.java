/*
 * Click handler that asks the main activity it was built with to remove ads.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class MainRemoveAdsClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainRemoveAdsClickListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.quitarAnuncios(); }
}
