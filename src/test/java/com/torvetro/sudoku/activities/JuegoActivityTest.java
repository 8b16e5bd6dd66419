/*
 * Drives the game screen end to end: each test starts from a timed easy game launched through the
 * difficulty screen, selects cells by simulated touches, presses keypad, toolbar and menu
 * controls, and checks the model through getPartida(). Setup keeps a copy of the dealt board and a
 * copy solved by backtracking, so tests know the right digit for every empty cell and can make a
 * wrong one. Every action is followed by draining the main looper so posted work and dialogs
 * settle before assertions, and the game timer is asked to stop after each test.
 */
package com.torvetro.sudoku.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.settings.GameSettings;
import app.sudoku.game.Board;
import app.sudoku.game.Cell;
import app.sudoku.game.GameController;

import com.torvetro.sudoku.R;
import com.torvetro.sudoku.views.Casilla;
import com.torvetro.sudoku.views.TableroViewJuego;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The game screen, started from the difficulty screen and played through its own buttons and menu. */
@RunWith(RobolectricTestRunner.class)
public class JuegoActivityTest {
    /**
     * Keys in digit order, so DIGITOS[d - 1] is the key for digit d, which poner relies on.
     */
    private static final int[] DIGITOS = {R.id.boton1, R.id.boton2, R.id.boton3, R.id.boton4, R.id.boton5,
            R.id.boton6, R.id.boton7, R.id.boton8, R.id.boton9};

    private ActivityController<JuegoActivity> controller;
    private JuegoActivity juego;
    /**
     * Copies taken at setup rather than the live board, so moves made by a test leave them as
     * dealt and as solved.
     */
    private Board solucion, inicial;
    /**
     * Coordinates {row, column} of the cells empty when the game starts, in row-major order.
     */
    private List<int[]> vacias = new ArrayList<>();

    @Before
    public void empezar() {
        // A timed easy game, as the difficulty screen starts it.
        ElegirDificultadActivity dificultad = Robolectric.buildActivity(ElegirDificultadActivity.class).setup().get();
        // Switching timing on before choosing a level makes the started intent carry a timed game,
        // and that intent then builds JuegoActivity.
        dificultad.findViewById(R.id.switch_tiempo).performClick();
        dificultad.findViewById(R.id.boton_facil).performClick();
        controller = Robolectric.buildActivity(JuegoActivity.class, shadowOf(dificultad).getNextStartedActivity()).setup();
        juego = controller.get();
        // Draining the looper lets the game show its opening dialog, which is dismissed so later
        // getLatestDialog calls find only dialogs a test opens.
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        inicial = new Board();
        inicial.copyFrom(board());
        solucion = new Board();
        solucion.copyFrom(board());
        // The dealt puzzle must be solvable, or no test could know the correct digits.
        assertTrue(resolver(solucion));
        // Index i covers the 81 cells in row-major order, row i / 9 and column i % 9; for example
        // i = 40 is row 4, column 4, and a value of -1 marks an empty cell.
        for (int i = 0; i < 81; i++)
            if (inicial.cellAt(i / 9, i % 9).value == -1)
                vacias.add(new int[]{i / 9, i % 9});
    }

    @After
    public void parar() {
        controller.get().getPartida().requestTimerStop();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so clicks, touches and dialog actions whose
        // effects are posted have taken effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first backtracking: finds the first empty cell, tries each digit 1 to 9 that canPlace
     * allows and recurses; returns true once no empty cell is left, leaving b solved in place.
     */
    private static boolean resolver(Board b) {
        for (int i = 0; i < 81; i++) {
            Cell c = b.cellAt(i / 9, i % 9);
            if (c.value != -1) continue;
            for (int d = 1; d <= 9; d++)
                if (b.canPlace(i / 9, i % 9, d)) {
                    c.value = d;
                    if (resolver(b)) return true;
                }
            // Every digit failed here, so the cell is cleared before returning false and the
            // caller tries its next digit on a clean board.
            c.value = -1;
            // Only the first empty cell is handled per call; later cells belong to the recursive
            // calls.
            return false;
        }
        return true;
    }

    private Board board() { return juego.getPartida().getBoard(); }

    private Cell cell(int[] c) { return board().cellAt(c[0], c[1]); }

    private int sol(int[] c) { return solucion.cellAt(c[0], c[1]).value; }

    /**
     * A digit that always differs from the solution: 1 to 8 map to the next digit and 9 maps to 1,
     * for example 9 % 9 + 1 = 1.
     */
    private int mal(int[] c) { return sol(c) % 9 + 1; }

    private TableroViewJuego tablero() { return juego.findViewById(R.id.tablero_view); }

    private void tocar(int[] c) {
        // The touch lands in the middle of the cell, treating the board as nine equal squares per
        // side; with width 900, cell {2, 5} gets x = 5.5 * 100 = 550 and y = 2.5 * 100 = 250.
        float lado = tablero().getWidth() / 9f;
        tablero().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (c[1] + .5f) * lado, (c[0] + .5f) * lado, 0));
        idle();
    }

    private void pulsar(int id) {
        juego.findViewById(id).performClick();
        idle();
    }

    private void poner(int[] c, int digito) {
        tocar(c);
        pulsar(DIGITOS[digito - 1]);
    }

    private int visible(int id) { return juego.findViewById(id).getVisibility(); }

    /**
     * Clicks one button of the latest AlertDialog, given as a DialogInterface BUTTON_* constant,
     * after checking that the dialog is on screen.
     */
    private static void responder(int boton) {
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        dialogo.getButton(boton).performClick();
        idle();
    }

    /**
     * Folder for saved games inside the app's files directory, named by a string resource.
     */
    private File carpetaGuardados() {
        return new File(juego.getFilesDir(), juego.getString(R.string.carpeta_guardados));
    }

    private void assertAbreDificultad() {
        // getNextStartedActivity removes the intent it returns, so this must follow the action
        // that opened the difficulty screen and run once per such start.
        Intent siguiente = shadowOf(juego).getNextStartedActivity();
        assertEquals(ElegirDificultadActivity.class.getName(), siguiente.getComponent().getClassName());
    }

    @Test
    public void tappingAnEmptyCellSelectsItAndShowsTheDigitKeypad() {
        // The board must be laid out and sit above the digit keypad, which stays invisible until a
        // cell is selected.
        assertTrue(tablero().getWidth() > 0 && tablero().getBottom() <= juego.findViewById(R.id.boton1).getTop());
        assertEquals(View.INVISIBLE, visible(R.id.boton1));
        int[] c = vacias.get(0);
        tocar(c);
        Casilla seleccionada = tablero().getCasillaSeleccionada();
        assertEquals(c[0], seleccionada.getRow());
        assertEquals(c[1], seleccionada.getColumn());
        assertEquals(View.VISIBLE, visible(R.id.boton1));
        // The check button stays hidden while no digit has been placed.
        assertEquals(View.INVISIBLE, visible(R.id.comprobar));
    }

    @Test
    public void aDigitIsPlacedAndPressingItAgainClearsIt() {
        int[] c = vacias.get(0);
        poner(c, sol(c));
        assertEquals(sol(c), cell(c).value);
        assertEquals(View.VISIBLE, visible(R.id.comprobar));
        // Pressing the digit a cell already holds clears it back to -1.
        poner(c, sol(c));
        assertEquals(-1, cell(c).value);
    }

    @Test
    public void checkMarksAWrongDigitAndAutoCheckMarksItAtOnce() {
        int[] a = vacias.get(0), b = vacias.get(1);
        poner(a, mal(a));
        // A mark of -1 means none; a wrong digit stays unmarked until checking is asked for.
        assertEquals(-1, cell(a).mark);
        pulsar(R.id.comprobar);
        // Checking gives the wrong cell mark 2 and shows the wrong-result toast.
        assertEquals(2, cell(a).mark);
        assertEquals(juego.getString(R.string.toast_comprobar_mal), ShadowToast.getTextOfLatestToast());

        // With automatic checking on, a wrong digit is marked the moment it is placed, without
        // pressing check.
        pulsar(R.id.boton_comprobar_auto);
        assertEquals(juego.getString(R.string.boton_comprobar_auto_on),
                ((Button) juego.findViewById(R.id.boton_comprobar_auto)).getText().toString());
        poner(b, mal(b));
        assertEquals(2, cell(b).mark);
    }

    @Test
    public void undoAndRedoStepTheBoardAndTheirButtonsFollow() {
        View deshacer = juego.findViewById(R.id.boton_deshacer), rehacer = juego.findViewById(R.id.boton_rehacer);
        // Both history buttons start disabled because no move has been made.
        assertFalse(deshacer.isEnabled());
        assertFalse(rehacer.isEnabled());
        int[] c = vacias.get(0);
        poner(c, sol(c));
        assertTrue(deshacer.isEnabled());

        pulsar(R.id.boton_deshacer);
        assertEquals(-1, cell(c).value);
        assertFalse(deshacer.isEnabled());
        assertTrue(rehacer.isEnabled());

        pulsar(R.id.boton_rehacer);
        assertEquals(sol(c), cell(c).value);
        assertTrue(deshacer.isEnabled());
        assertFalse(rehacer.isEnabled());
    }

    @Test
    public void notesKeypadTogglesCandidatesColourMarksAndTheHighlightedCandidate() {
        int[] c = vacias.get(0);
        tocar(c);
        // The notes keypad replaces the digit keys with candidate keys.
        pulsar(R.id.boton_candidatos);
        assertEquals(View.VISIBLE, visible(R.id.boton_candidato_1));
        assertEquals(View.INVISIBLE, visible(R.id.boton1));

        pulsar(R.id.boton_candidato_3);
        pulsar(R.id.boton_candidato_5);
        // Notes are zero-based: candidate d is stored at notes[d - 1], so notes[2] is 3 and
        // notes[4] is 5.
        assertTrue(cell(c).notes[2] && cell(c).notes[4]);
        // A set candidate's key is drawn at full opacity and an unset one at 0.2.
        assertEquals(1f, juego.findViewById(R.id.boton_candidato_3).getAlpha(), 0f);
        assertEquals(0.2f, juego.findViewById(R.id.boton_candidato_4).getAlpha(), 0f);
        pulsar(R.id.boton_candidato_3);
        assertFalse(cell(c).notes[2]);

        // color_A sets mark 0 and color_b mark 1; pressing the active colour again clears the mark
        // to -1.
        pulsar(R.id.color_A);
        assertEquals(0, cell(c).mark);
        pulsar(R.id.color_b);
        assertEquals(1, cell(c).mark);
        pulsar(R.id.color_b);
        assertEquals(-1, cell(c).mark);
        Drawable colorA = ((ImageButton) juego.findViewById(R.id.color_A)).getDrawable();
        // boton_colores sets mark 0 on the cell and swaps the drawable on color_A.
        pulsar(R.id.boton_colores);
        assertEquals(0, cell(c).mark);
        assertNotSame(colorA, ((ImageButton) juego.findViewById(R.id.color_A)).getDrawable());

        // In highlight mode a candidate key makes it the cell's highlighted candidate instead of
        // toggling it, so note 5 stays set.
        pulsar(R.id.resaltar_candidato);
        pulsar(R.id.boton_candidato_5);
        assertEquals(5, cell(c).highlightedCandidate);
        assertTrue(cell(c).notes[4]);

        // The OK key of the notes keypad ends the selection.
        pulsar(R.id.boton_ok_candidatos);
        assertNull(tablero().getCasillaSeleccionada());
    }

    /**
     * True when any cell empty at the start is still empty and holds a note for a digit that
     * canPlace now rejects.
     */
    private boolean notaImposible() {
        for (int[] c : vacias)
            for (int d = 1; d <= 9; d++)
                if (cell(c).value == -1 && cell(c).notes[d - 1] && !board().canPlace(c[0], c[1], d))
                    return true;
        return false;
    }

    @Test
    public void fillUpdateAndClearNotes() {
        // Filling notes gives every empty cell exactly the digits canPlace allows there.
        pulsar(R.id.anotar_vacias);
        for (int[] c : vacias)
            for (int d = 1; d <= 9; d++)
                assertEquals(board().canPlace(c[0], c[1], d), cell(c).notes[d - 1]);

        // Looks for an empty cell c and another empty cell in the same row whose notes include c's
        // solution digit; the c == null test keeps the first pair found.
        int[] c = null, vecina = null;
        for (int[] a : vacias)
            for (int[] b : vacias)
                if (c == null && a[0] == b[0] && a != b && cell(b).notes[sol(a) - 1]) {
                    c = a;
                    vecina = b;
                }
        // Placing the digit leaves the neighbour's note untouched; only actualizar_notas removes
        // it, while the neighbour's own solution digit stays noted.
        poner(c, sol(c));
        assertTrue(cell(vecina).notes[sol(c) - 1]);
        pulsar(R.id.actualizar_notas);
        assertFalse(cell(vecina).notes[sol(c) - 1]);
        assertTrue(cell(vecina).notes[sol(vecina) - 1]);
        assertFalse(notaImposible());

        // Clearing notes asks for confirmation first; the positive answer empties the notes of
        // every cell.
        pulsar(R.id.borrar_notas);
        responder(DialogInterface.BUTTON_POSITIVE);
        for (int[] v : vacias)
            assertTrue(cell(v).hasNoNotes());
    }

    @Test
    public void restartAsksAndBringsBackTheGivens() {
        int[] c = vacias.get(0);
        poner(c, sol(c));
        // Restart asks first; confirming puts back exactly the dealt digits, so the placed one is
        // gone.
        pulsar(R.id.reiniciar);
        responder(DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 81; i++)
            assertEquals(inicial.cellAt(i / 9, i % 9).value, board().cellAt(i / 9, i % 9).value);
    }

    @Test
    public void saveWritesAFileAndSaysSo() {
        pulsar(R.id.boton_guardar);
        // A single save writes a single file and marks the game as saved.
        assertEquals(1, carpetaGuardados().list().length);
        assertEquals(juego.getString(R.string.toast_guardado_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(juego.getPartida().isSaved());
    }

    @Test
    public void backOnAnUnsavedGameAsksAndSaveAndLeaveKeepsTheFile() {
        int[] c = vacias.get(0);
        poner(c, sol(c));
        // With an unsaved move, back opens a dialog instead of leaving at once; its neutral button
        // saves, then opens the difficulty screen.
        juego.onBackPressed();
        assertNull(shadowOf(juego).getNextStartedActivity());
        responder(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, carpetaGuardados().list().length);
        assertAbreDificultad();
        assertFalse(juego.puedeGuardar);
    }

    @Test
    public void theMenuNewGameAsksAndLeavesWithoutKeepingTheGame() {
        int[] c = vacias.get(0);
        poner(c, sol(c));
        // The new-game item also asks first; confirming leaves without writing a file, and
        // File.list returns null when the folder was never created.
        shadowOf(juego).clickMenuItem(R.id.menu_juego_nuevo_juego);
        assertNull(shadowOf(juego).getNextStartedActivity());
        responder(DialogInterface.BUTTON_POSITIVE);
        String[] guardadas = carpetaGuardados().list();
        assertTrue(guardadas == null || guardadas.length == 0);
        assertAbreDificultad();
        assertFalse(juego.puedeGuardar);
    }

    @Test
    public void rotateLockMarkModeAndSameDigitHighlight() {
        // boton_rotar toggles: the first press turns keyboard rotation off and locks portrait, the
        // second brings back sensor orientation.
        pulsar(R.id.boton_rotar);
        assertFalse(juego.getPartida().isRotateKeyboard());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, juego.getRequestedOrientation());
        pulsar(R.id.boton_rotar);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, juego.getRequestedOrientation());

        // Finds the first pair of given cells holding the same digit, scanning i < j in row-major
        // order; both loop conditions stop once otra is set.
        int[] dada = null, otra = null;
        for (int i = 0; i < 81 && otra == null; i++)
            for (int j = i + 1; j < 81 && otra == null; j++)
                if (inicial.cellAt(i / 9, i % 9).value != -1
                        && inicial.cellAt(i / 9, i % 9).value == inicial.cellAt(j / 9, j % 9).value) {
                    dada = new int[]{i / 9, i % 9};
                    otra = new int[]{j / 9, j % 9};
                }
        // Turns same-digit highlighting off if it is on, so the menu click below is known to turn
        // it on.
        if (juego.getPartida().isHighlightSameDigits())
            shadowOf(juego).clickMenuItem(R.id.menu_juego_marcar_iguales);
        tocar(dada);
        assertFalse(tablero().estaResaltada(otra[0], otra[1]));
        shadowOf(juego).clickMenuItem(R.id.menu_juego_marcar_iguales);
        assertTrue(tablero().estaResaltada(otra[0], otra[1]));

        // The mark-selected button toggles mark mode on and off.
        pulsar(R.id.boton_marcar_seleccionada);
        assertTrue(juego.getPartida().isMarkMode());
        pulsar(R.id.boton_marcar_seleccionada);
        assertFalse(juego.getPartida().isMarkMode());
    }

    @Test
    public void theLastCorrectDigitStopsTheTimerStoresTheBestTimeAndEndsTheGame() throws Exception {
        // Fills every empty cell but the last with its solution digit, leaving the game one move
        // from solved.
        for (int i = 0; i < vacias.size() - 1; i++)
            poner(vacias.get(i), sol(vacias.get(i)));
        // Real time passes so the timer has counted at least one second before the final move.
        Thread.sleep(1500);
        idle();
        GameController partida = juego.getPartida();
        assertTrue(partida.getTimer() > 0);
        assertFalse(partida.isSolved());

        int[] ultima = vacias.get(vacias.size() - 1);
        poner(ultima, sol(ultima));
        assertTrue(partida.isSolved());
        int tiempo = partida.getTimer();
        // The final time is stored as the easy level's best time, and saving is disabled.
        assertEquals(tiempo, GameSettings.getBestTime(juego, GameController.Difficulty.FACIL));
        assertFalse(juego.findViewById(R.id.boton_guardar).isEnabled());
        // A second later the timer must not have moved, showing it stopped when the board was
        // solved.
        Thread.sleep(1100);
        assertEquals(tiempo, partida.getTimer());

        // The end dialog names the difficulty and announces a new record; its positive button goes
        // back to the difficulty screen.
        String mensaje = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(mensaje.contains(juego.getString(R.string.dificultad_facil)));
        assertTrue(mensaje.contains(juego.getString(R.string.fin_partida_nuevo_record)));
        responder(DialogInterface.BUTTON_POSITIVE);
        assertAbreDificultad();
    }

    @Test
    public void aGameRecreatedInLandscapeComesBackFromTheBundle() {
        int[] c = vacias.get(0);
        poner(c, sol(c));
        // Landscape qualifiers plus recreate make the activity rebuild itself from its saved
        // instance state.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        juego = controller.get();
        idle();
        assertFalse(juego.getLayoutPadre().isPortrait());
        // The game's settings come back too: automatic checking still off and keyboard rotation
        // still on.
        assertFalse(juego.getPartida().isAutoCheck());
        assertTrue(juego.getPartida().isRotateKeyboard());
        // Adds the move to the expected board, so the restored board must equal the givens plus
        // that one digit.
        inicial.cellAt(c[0], c[1]).value = sol(c);
        for (int i = 0; i < 81; i++)
            assertEquals(inicial.cellAt(i / 9, i % 9).value, board().cellAt(i / 9, i % 9).value);
    }
}
