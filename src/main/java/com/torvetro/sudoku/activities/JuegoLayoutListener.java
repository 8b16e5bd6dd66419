/*
 * One-shot layout listener that initializes the game views and candidates once layout has run,
 * then unregisters itself.
 */
package com.torvetro.sudoku.activities;

import android.os.Build;

class JuegoLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final JuegoActivity activity;
    JuegoLayoutListener(JuegoActivity activity) { this.activity = activity; }
    /**
     * API 16 added removeOnGlobalLayoutListener; older devices need the older removal call, and
     * without removal this would rerun on every layout.
     */
    @Override public void onGlobalLayout() { activity.inicializarVistas(); activity.actualizarCandidatos(); if (Build.VERSION.SDK_INT >= 16) activity.layoutPadre.getViewTreeObserver().removeOnGlobalLayoutListener(this); else activity.layoutPadre.getViewTreeObserver().removeGlobalOnLayoutListener(this); }
}
