/*
 * Candidate keypad that mirrors the notes, mark and highlighted candidate of the cell selected on
 * the game board. inicializarIconos must run once after the children exist and before any
 * actualizarTeclado call. It collects the buttons stored in the children's tags, builds a tinted
 * copy of the candidate background and keeps each action button's original icon plus an erase
 * icon. actualizarTeclado then reads the selected Casilla's position from TableroViewJuego and the
 * matching logical Cell from the GameController, and changes alpha, backgrounds, icons and enabled
 * state accordingly. The two colour buttons are optional and are skipped when they are absent from
 * the layout.
 */
package com.torvetro.sudoku.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.sudoku.game.Cell;
import app.sudoku.game.GameController;

import com.torvetro.sudoku.R;

public class TecladoCandidatosLayout extends ConstraintLayout {
    /**
     * Index i holds the button for candidate i+1.
     */
    private Button[] botonesCandidato;
    /**
     * The normal and highlighted backgrounds are shared by all nine buttons. actualizarTeclado
     * compares against them by reference.
     */
    private Drawable fondoCandidato;
    private Drawable fondoCandidatoResaltado;
    private ImageButton botonColorA;
    private ImageButton botonColorB;
    private ImageButton botonResaltar;
    /**
     * The original icons are restored when a button is not in its erase state, and the erase icons
     * replace them while it is.
     */
    private Drawable iconoOriginalColorA;
    private Drawable iconoOriginalColorB;
    private Drawable iconoOriginalResaltar;
    private Drawable iconoBorrarColorA;
    private Drawable iconoBorrarColorB;
    private Drawable iconoBorrarResaltar;

    public TecladoCandidatosLayout(Context context) {
        super(context);
    }


    /**
     * Each id's tag holds the Button or ImageButton that is actually used, not the view found by
     * id. The nine candidate ids and resaltar_candidato must exist, because getTag is called on
     * them without a null check.
     */
    private synchronized void buscarBotones()
    {
        // Cada vista guarda en su tag el botón que se usa
        botonesCandidato = new Button[9];
        botonesCandidato[0] = (Button)findViewById(R.id.boton_candidato_1).getTag();
        botonesCandidato[1] = (Button)findViewById(R.id.boton_candidato_2).getTag();
        botonesCandidato[2] = (Button)findViewById(R.id.boton_candidato_3).getTag();
        botonesCandidato[3] = (Button)findViewById(R.id.boton_candidato_4).getTag();
        botonesCandidato[4] = (Button)findViewById(R.id.boton_candidato_5).getTag();
        botonesCandidato[5] = (Button)findViewById(R.id.boton_candidato_6).getTag();
        botonesCandidato[6] = (Button)findViewById(R.id.boton_candidato_7).getTag();
        botonesCandidato[7] = (Button)findViewById(R.id.boton_candidato_8).getTag();
        botonesCandidato[8] = (Button)findViewById(R.id.boton_candidato_9).getTag();
        botonResaltar = (ImageButton)findViewById(R.id.resaltar_candidato).getTag();
        // The colour buttons may be missing from the layout, in which case their fields stay null
        // and every later use of them is skipped.
        ImageButton boton = findViewById(R.id.color_A);
        if(boton!=null)
            botonColorA = (ImageButton)boton.getTag();
        boton = findViewById(R.id.color_b);
        if(boton!=null)
            botonColorB = (ImageButton)boton.getTag();
    }


    public void inicializarIconos()
    {
        buscarBotones();
        int colorFondoResaltado = ResourcesCompat.getColor(getResources(), R.color.colorFondoCandidatoResaltado, null);
        // The first candidate button's background becomes the normal background for all nine
        // buttons.
        fondoCandidato = botonesCandidato[0].getBackground();
        // newDrawable plus mutate gives a separate instance, so the SRC_IN colour filter tints
        // only the highlighted copy and leaves the normal background untouched.
        fondoCandidatoResaltado = fondoCandidato.getConstantState().newDrawable(getResources()).mutate();
        fondoCandidatoResaltado.setColorFilter(colorFondoResaltado, PorterDuff.Mode.SRC_IN);
        // Erase icons are loaded only for buttons that exist, matching the null checks in
        // actualizarTeclado.
        if(botonColorA!=null){
            iconoOriginalColorA = botonColorA.getDrawable();
            iconoBorrarColorA = ResourcesCompat.getDrawable(getResources(), R.drawable.borrar_color_a, null);
        }
        if(botonColorB!=null){
            iconoOriginalColorB = botonColorB.getDrawable();
            iconoBorrarColorB = ResourcesCompat.getDrawable(getResources(), R.drawable.borrar_color_b, null);
        }
        if(botonResaltar!=null){
            iconoOriginalResaltar = botonResaltar.getDrawable();
            iconoBorrarResaltar = ResourcesCompat.getDrawable(getResources(), R.drawable.borrar_resaltar_candidato, null);
        }
    }

    public TecladoCandidatosLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TecladoCandidatosLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Does nothing when no cell is selected on the board. It needs inicializarIconos to have run,
     * since the button array is read without a check.
     */
    public void actualizarTeclado(TableroViewJuego tablero, GameController controller){
        Casilla casilla;
        int fila, columna;
        Cell casillaLogica;
        casilla = tablero.getCasillaSeleccionada();
        if(casilla==null)
            return;

        fila = casilla.getRow(); columna = casilla.getColumn();
        // The view supplies only the coordinates, while the notes, mark and highlighted candidate
        // come from the controller's board.
        casillaLogica = controller.getBoard().cellAt(fila, columna);

        boolean seleccionandoDigito =controller.isSelectingDigit();

        for(int i=0;i<9;i++){
            boolean active = casillaLogica.notes[i];
            // Absent candidates are dimmed to 0.2 alpha rather than hidden, so the keypad layout
            // never shifts.
            botonesCandidato[i].setAlpha(active ? 1.0f : 0.2f);
            // A candidate is highlighted only while it is present in the notes, either while a
            // digit is being selected or when it is the highlighted candidate, numbered 1 to 9,
            // so index i stands for candidate i+1.
            if((active && seleccionandoDigito) || (active && casillaLogica.highlightedCandidate == (i+1))) {
                // The background is only reset when it differs by reference, so repeated refreshes
                // do not reassign the same drawable.
                if(botonesCandidato[i].getBackground() != fondoCandidatoResaltado)
                    botonesCandidato[i].setBackgroundDrawable(fondoCandidatoResaltado);
            }else{
                if(botonesCandidato[i].getBackground() != fondoCandidato)
                    botonesCandidato[i].setBackgroundDrawable(fondoCandidato);
            }
        }
        //actualizar botones de juego
        if(botonColorA!=null) {
            // Mark 0 belongs to color A; when the cell already has it, the button shows the erase
            // icon so a second press clears it.
            if(casillaLogica.mark==0){
                if(botonColorA.getDrawable()!= iconoBorrarColorA)
                    botonColorA.setImageDrawable(iconoBorrarColorA);
            }else if(botonColorA.getDrawable()!=iconoOriginalColorA)
                botonColorA.setImageDrawable(iconoOriginalColorA);
        }
        if(botonColorB!=null) {
            // Mark 1 belongs to color B and follows the same erase-icon rule as color A.
            if(casillaLogica.mark==1){
                if(botonColorB.getDrawable()!= iconoBorrarColorB)
                    botonColorB.setImageDrawable(iconoBorrarColorB);
            }else if(botonColorB.getDrawable()!=iconoOriginalColorB)
                    botonColorB.setImageDrawable(iconoOriginalColorB);
        }
        if(botonResaltar!=null){
            // With no notes there is nothing to highlight, so the highlight button is dimmed and
            // disabled.
            if(casillaLogica.hasNoNotes()) {
                botonResaltar.setAlpha(0.2f);
                botonResaltar.setEnabled(false);
            } else {
                botonResaltar.setAlpha(1.0f);
                botonResaltar.setEnabled(true);
                // While a digit is being selected, the highlight button shows its erase icon, the
                // same state that highlights every present candidate above.
                if (controller.isSelectingDigit()) {
                    if(botonResaltar.getDrawable()!=iconoBorrarResaltar)
                        botonResaltar.setImageDrawable(iconoBorrarResaltar);
                } else {
                    if(botonResaltar.getDrawable()!=iconoOriginalResaltar)
                        botonResaltar.setImageDrawable(iconoOriginalResaltar);
                }
            }
        }
    }
}
