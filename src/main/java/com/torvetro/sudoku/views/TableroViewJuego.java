/*
 * Game board view that keeps one selected Casilla and per-cell highlight flags in the inherited
 * 9x9 casillas grid. Touches are turned into grid indexes and passed to the hosting
 * JuegoActivity's partida, which then drives the selection and highlighting through the public
 * methods here. In mark mode with a cell selected, onDraw draws every cell itself and flags the
 * cells that share a row, column or box with the selection. Otherwise it defers to TableroView.
 * init casts the context to JuegoActivity, so the view only works inside that activity.
 */
package com.torvetro.sudoku.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.sudoku.game.Board;

import com.torvetro.sudoku.activities.JuegoActivity;

/**
 * Una vista personalizada del juego de sudoku
 **/

public class TableroViewJuego extends TableroView {

    /**
     * The cell last chosen through seleccionarCasilla, or null when nothing is selected. onDraw
     * reads it to decide which cells get flagged.
     */
    private Casilla casillaSeleccionada;
    private JuegoActivity activity;


    public TableroViewJuego(Context context) {
        super(context);
        init(context);
    }

    public TableroViewJuego(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TableroViewJuego(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * fila and columna index the 9x9 array directly, so values outside 0..8 throw.
     */
    public boolean estaResaltada(int fila, int columna)
    {
        return casillas[fila][columna].isHighlighted();
    }

    /**
     * Compares by row and column rather than by reference, and returns false when no cell is
     * selected.
     */
    public boolean estaSeleccionada(int fila, int columna)
    {
        if(casillaSeleccionada==null)
            return false;
        if(casillaSeleccionada.getRow()==fila && casillaSeleccionada.getColumn() ==columna) {
            return true;
        }
        return false;
    }

    public void resaltarCasilla(int fila, int columna){
        casillas[fila][columna].setHighlight(true);
    }

    public void seleccionarCasilla(int fila, int columna){
        // Clears the previous cell's flag first so that only one cell shows as selected.
        if(casillaSeleccionada!=null)
            casillaSeleccionada.setSelected(false);
        casillaSeleccionada = casillas[fila][columna];
        casillaSeleccionada.setSelected(true);
    }

    /**
     * Drops the selection and clears both the selected and highlight flags on all 81 cells.
     */
    public void reiniciarTablero()
    {
        casillaSeleccionada = null;
        for(int i=0;i<9;i++){
            for(int j=0;j<9;j++){
                casillas[i][j].setSelected(false);
                casillas[i][j].setHighlight(false);
            }
        }
    }

    /**
     * Only the tracked cell is cleared here, while quitarSeleccion clears the selected flag on
     * every cell.
     */
    public void deseleccionar()
    {
        if(casillaSeleccionada!=null){
            casillaSeleccionada.setSelected(false);
        }
        casillaSeleccionada = null;
    }

    public void quitarSeleccion()
    {
        for(int i=0;i<9;i++){
            for(int j=0;j<9;j++){
                casillas[i][j].setSelected(false);
            }
        }
        casillaSeleccionada = null;
    }

    public Casilla getCasillaSeleccionada() {
        return casillaSeleccionada;
    }

    /** Quitar el resaltado de todas las casillas **/
    public void quitarResaltados()
    {
        for(int fila=0;fila<9;fila++){
            for(int columna=0;columna<9;columna++) {
                casillas[fila][columna].setHighlight(false);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skipped in the layout editor, where init never assigns activity.
        if(isInEditMode())
            return;
        // The custom pass runs only when the partida is in mark mode and a cell is selected.
        // Otherwise TableroView draws normally.
        if(activity.getPartida().isMarkMode() && casillaSeleccionada!=null){
            // When the inherited bitmap exists it becomes the background. Each cell's last draw
            // argument is !usarBitmap, so cells get a different flag when only the grid colour
            // fills the canvas.
            boolean usarBitmap = hasBitmap();
            if (usarBitmap) {
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            } else {
                canvas.drawColor(gridColor);
            }
            for(int fila=0;fila<9;fila++){
                for(int columna=0;columna<9;columna++) {
                    // The third argument is true for cells in the selected cell's row, column or
                    // Board.boxIndex box, but not for the selected cell itself. For example, with
                    // (4,4) selected, (4,0) and (3,5) get true, while (0,0) and (4,4) get false.
                    if(casillas[fila][columna] == casillaSeleccionada || (fila!=casillaSeleccionada.getRow() &&
                            columna!=casillaSeleccionada.getColumn() && Board.boxIndex(fila,columna) != Board.boxIndex(casillaSeleccionada.getRow(),casillaSeleccionada.getColumn())))
                        casillas[fila][columna].draw(canvas, tablero.cellAt(fila, columna), false, !usarBitmap);
                    else
                        casillas[fila][columna].draw(canvas, tablero.cellAt(fila, columna), true, !usarBitmap);
                }
            }
        }else
            super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If activity was never assigned, as in edit mode, touches are not consumed.
        if(activity==null)
            return false;
        switch (event.getActionMasked()) {
            // Only the first finger down is handled. Every other action goes to the default View
            // handling.
            case MotionEvent.ACTION_DOWN:
                int pointerIndex = event.getActionIndex();
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                // Mapear toques sobre las casillas superpuesto al tablero
                float hitZone = getWidth();
                activity.getPartida().onCellTapped((int) (x * 9f / hitZone), (int) (y * 9f / hitZone));
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void init(Context context)
    {
        super.init(context);
        if(isInEditMode())
            return;
        // Throws ClassCastException if the hosting context is not a JuegoActivity.
        activity  = (JuegoActivity) context;
    }
}
