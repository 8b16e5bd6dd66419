/*
 * Runnable that, while holding Casilla.lock, replaces Casilla's shared Paint, runs Casilla's
 * background and border drawing for the given value on a new Canvas and Rect, and then sets
 * Casilla.bitmapReady to true.
 */
package com.torvetro.sudoku.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

final class BitmapTask implements Runnable {
    final int valor;

    BitmapTask(int valor) {
        this.valor = valor;
    }

    @Override
    public void run() {
        synchronized (Casilla.lock) {
            Casilla.sharedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
            Canvas canvas = new Canvas();
            Rect rect = new Rect();
            Casilla.drawBackground(canvas, rect, valor);
            Casilla.drawBorders(canvas, rect, valor);
            Casilla.bitmapReady = true;
        }
    }
}
