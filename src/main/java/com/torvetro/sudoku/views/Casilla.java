package com.torvetro.sudoku.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.content.res.ResourcesCompat;

import app.sudoku.game.Cell;

import com.torvetro.sudoku.R;

/**
 * Dibuja una casilla del tablero: el fondo según su estado, y encima el dígito o las notas.
 * La pintura y los colores son comunes a todas las casillas; se crean al dibujar la primera y
 * releaseResources los libera.
 */
public class Casilla {
    public static boolean activa;

    private static Paint paint;
    private static float textSize;
    private static int colorFondo, colorSeleccionada, colorResaltada, colorMarcaA, colorMarcaB,
            colorError, colorSombreada, colorDigito, colorNota, colorCandidatoResaltado;

    private final int fila, columna;
    private final Context context;
    private final Rect bounds = new Rect();
    private final Rect contentBounds = new Rect();
    private boolean selected, highlight;

    public Casilla(int fila, int columna, Context context) {
        this.fila = fila;
        this.columna = columna;
        this.context = context;
    }

    public int getRow() { return fila; }

    public int getColumn() { return columna; }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    /**
     * Zona interior donde se escriben el dígito y las notas.
     */
    public void setContentBounds(int left, int top, int right, int bottom) {
        contentBounds.set(left, top, right, bottom);
    }

    public void setSelected(boolean selected) { this.selected = selected; }

    public void setHighlight(boolean highlight) { this.highlight = highlight; }

    /**
     * Indica si la casilla está resaltada.
     */
    public boolean isHighlighted() { return highlight; }

    public static void setTextSize(float size) { textSize = size; }

    /**
     * Tamaño del dígito que llena el alto de la zona interior.
     */
    public float computeTextSize() { return contentBounds.height(); }

    public static void releaseResources() { paint = null; }

    private void crearRecursos() {
        if (paint != null) return;
        colorFondo = color(R.color.colorFondoCasilla);
        colorSeleccionada = color(R.color.colorCasillaSeleccionada);
        colorResaltada = color(R.color.colorCasillaResaltada);
        colorMarcaA = color(R.color.colorMarcaA);
        colorMarcaB = color(R.color.colorMarcaB);
        colorError = color(R.color.colorCasillaError);
        colorSombreada = color(R.color.colorCasillaSombreada);
        colorDigito = color(R.color.colorDigito);
        colorNota = color(R.color.colorNota);
        colorCandidatoResaltado = color(R.color.colorFondoCandidatoResaltado);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private int color(int id) {
        return ResourcesCompat.getColor(context.getResources(), id, null);
    }

    /**
     * @param shaded         La casilla comparte fila, columna o bloque con la seleccionada en modo marcar.
     * @param withBackground Dibujar también el fondo por defecto (si no, ya lo trae el bitmap).
     */
    public void draw(Canvas canvas, Cell cell, boolean shaded, boolean withBackground) {
        crearRecursos();
        int fondo;
        if (selected) fondo = colorSeleccionada;
        else if (cell.mark == 2) fondo = colorError;
        else if (highlight) fondo = colorResaltada;
        else if (cell.mark == 0) fondo = colorMarcaA;
        else if (cell.mark == 1) fondo = colorMarcaB;
        else if (shaded) fondo = colorSombreada;
        else fondo = withBackground ? colorFondo : 0;
        if (fondo != 0) {
            paint.setColor(fondo);
            canvas.drawRect(bounds, paint);
        }

        if (cell.value != -1) {
            paint.setColor(colorDigito);
            paint.setTextSize(textSize);
            drawDigit(canvas, cell.value, contentBounds.centerX(), contentBounds.centerY());
        } else if (!cell.hasNoNotes()) {
            // Las notas forman una cuadrícula de 3x3 con el dígito d en la posición d-1.
            float lado = contentBounds.width() / 3f, alto = contentBounds.height() / 3f;
            paint.setTextSize(textSize / 3f);
            for (int d = 1; d <= 9; d++) {
                if (!cell.notes[d - 1]) continue;
                float x = contentBounds.left + lado * ((d - 1) % 3), y = contentBounds.top + alto * ((d - 1) / 3);
                if (d == cell.highlightedCandidate) {
                    paint.setColor(colorCandidatoResaltado);
                    canvas.drawRect(x, y, x + lado, y + alto, paint);
                }
                paint.setColor(colorNota);
                drawDigit(canvas, d, x + lado / 2, y + alto / 2);
            }
        }
    }

    private static void drawDigit(Canvas canvas, int digit, float centerX, float centerY) {
        canvas.drawText(String.valueOf(digit), centerX, centerY - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
