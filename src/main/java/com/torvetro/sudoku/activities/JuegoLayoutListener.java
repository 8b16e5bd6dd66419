package com.torvetro.sudoku.activities;

import android.os.Build;

class JuegoLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final JuegoActivity activity;
    JuegoLayoutListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * Runs once: after laying out and updating views it unregisters itself, using the method name
     * matching the API level.
     */
    @Override public void onGlobalLayout() { activity.adjustLayout(); activity.updateViews(); if (Build.VERSION.SDK_INT >= 16) activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this); else activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this); }
}
