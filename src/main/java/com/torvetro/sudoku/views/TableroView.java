/*
 * Draws a 9x9 Sudoku board from a Board, with one Casilla per cell holding that cell's rectangles.
 * onMeasure forces a square size and splits it into 81 cells separated by thin lines and thicker
 * block lines. onLayout builds a cached bitmap of the grid color with empty cells and sets the
 * text size. onDraw copies that cache and draws each cell's content over it, but only after
 * setTablero has supplied a Board.
 */
package com.torvetro.sudoku.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import app.sudoku.game.Board;
import app.sudoku.game.Cell;

import com.torvetro.sudoku.R;

public class TableroView extends View {
    protected Context context;
    protected Board tablero;
    protected Casilla[][] casillas;
    /**
     * Painted behind all the cells, so it shows through the gaps as the grid lines.
     */
    protected int gridColor;
    protected Paint paint;
    // Para evitar las operaciones de dibujo repetitivas y costosas
    protected Bitmap bitmap;

    protected boolean hasBitmap() {
        return bitmap != null && !bitmap.isRecycled();
    }

    public Board getTablero() {
        return tablero;
    }

    /**
     * Shares rather than copies: both views then hold the same Board and the same Casilla array,
     * so bounds set by either view's onMeasure apply to both. The bitmap and paint are not taken.
     */
    public void copyFrom(TableroView board) {
        context = board.context;
        tablero = board.tablero;
        gridColor = board.gridColor;
        casillas = board.casillas;
    }

    public TableroView(Context context) {
        super(context);
        init(context);
    }

    public TableroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TableroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        Casilla.releaseResources();
    }

    protected void init(Context context) {
        this.context = context;
        gridColor = ResourcesCompat.getColor(this.context.getResources(), R.color.colorDelimitador, null);
        casillas = new Casilla[9][9];
        for (int fila = 0; fila < 9; fila++)
            for (int columna = 0; columna < 9; columna++)
                casillas[fila][columna] = new Casilla(fila, columna, this.context);
        paint = new Paint(Paint.SUBPIXEL_TEXT_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    // bitmap para regenerar las celdas por defecto
    private void createBitmap(int width, int height) {
        // An OutOfMemoryError leaves bitmap null with no retry. An IllegalArgumentException falls
        // back to ARGB_8888.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            }
        } finally {
            // Fills whatever bitmap was made with the grid color and 81 empty cells. With no
            // bitmap, onDraw paints the background on every frame instead.
            if (bitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(gridColor);
                Cell c = new Cell(); // celda vacia
                for (int fila = 0; fila < 9; fila++)
                    for (int columna = 0; columna < 9; columna++)
                        casillas[fila][columna].draw(canvas, c, false, true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (tablero == null) return;

        // With the cache, each cell's last draw flag is false. Without it the flag is true, as it
        // is while the cache is being built.
        boolean hasBitmap = hasBitmap();

        if (hasBitmap) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawColor(gridColor);
        }

        // Dibujar el contenido de las 81 casillas
        for (int fila = 0; fila < 9; ++fila)
            for (int columna = 0; columna < 9; ++columna)
                casillas[fila][columna].draw(canvas, tablero.cellAt(fila, columna), false, !hasBitmap);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;
        int height = bottom - top;

        if (width <= 0 || height <= 0) return;

        // The cache is square, using the smaller side, to match onMeasure's square size.
        int d = (width < height) ? width : height;

        if (bitmap == null || bitmap.isRecycled()
                || bitmap.getWidth() != width || bitmap.getHeight() != height)
            createBitmap(d, d);

        // Valor común a todas las casillas, tomado de la primera
        Casilla.setTextSize(casillas[0][0].computeTextSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size;

        // Takes the smaller requested size, ignoring a zero, and passes one spec for both
        // dimensions so the view is square.
        if (widthSize == 0) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            size = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightSize == 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            size = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthSize < heightSize) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            size = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            size = MeasureSpec.getSize(heightMeasureSpec);
        }

        if (size <= 0) return;

        int separacionCuadrantes = (int) context.getResources().getDimension(R.dimen.grosor_delimitador_tablero);
        int separacionCasillas = (int) context.getResources().getDimension(R.dimen.grosor_delimitador_casilla);

        // Four thick lines (both outer edges and two block boundaries) and six thin lines cross
        // the board each way.
        size -= separacionCuadrantes * 4 + separacionCasillas * 6;

        // The resto spare pixels go one each to the first resto rows and columns. With size 1000,
        // thick 6 and thin 2, 964 remains: ladoCasilla 107, resto 1, margen (107 - 80)/2 = 13.
        int ladoCasilla = size / 9;
        int resto = size % 9;
        int margen = (ladoCasilla - (int) (ladoCasilla * 0.75f)) / 2;

        // Forma por defecto de asignar los bounds de las casillas
        int x, y, l, b; // Casilla (x, y, ladoCasilla) y tablero (0, 0, tamaño del tablero)
        int contadorX, contadorY = 0;

        y = separacionCuadrantes;

        for (int fila = 0; fila < 9; ++fila) {
            b = y + ladoCasilla + (contadorY < resto ? 1 : 0); // bottom
            x = separacionCuadrantes;
            contadorX = 0;
            for (int columna = 0; columna < 9; ++columna) {
                l = x + ladoCasilla + (contadorX < resto ? 1 : 0); // right
                casillas[fila][columna].setBounds(x, y, l, b);
                casillas[fila][columna].setContentBounds(x + margen, y + margen, l - margen, b - margen);
                contadorX++;
                x = l;
                if (contadorX % 3 == 0)
                    x += separacionCuadrantes;
                else
                    x += separacionCasillas;
            }
            contadorY++;
            y = b;
            if (contadorY % 3 == 0)
                y += separacionCuadrantes;
            else
                y += separacionCasillas;
        }
    }

    /**
     * Only stores the reference and requests no redraw.
     */
    public void setTablero(Board tablero) {
        this.tablero = tablero;
    }
}
