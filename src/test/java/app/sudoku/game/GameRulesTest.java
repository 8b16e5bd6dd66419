/*
 * Robolectric tests of the game rules under the game screen. They check Board.canPlace and
 * boxIndex, UndoHistory's stepping and redo pruning, saving and loading through GameStorage from a
 * file, a Bundle and a hand-built legacy file, best times kept per difficulty, and TimeFormatter's
 * output. The save and best-time tests start a real JuegoActivity through the juego helper.
 */
package app.sudoku.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import app.settings.GameSettings;
import app.settings.GameStorage;
import app.settings.TimeFormatter;
import app.settings.UndoHistory;

import com.torvetro.sudoku.activities.JuegoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/** The rules under the game screen: placing, history, saved games and best times. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * The intent carries the difficulty ordinal and the timed flag under these exact extra keys,
     * and setup() runs the activity to visible.
     */
    private static JuegoActivity juego(GameController.Difficulty dificultad) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JuegoActivity.class)
                .putExtra("JuegoActiviy.dificultad", dificultad.ordinal())
                .putExtra("JuegoActivity.con_tiempo", true);
        return Robolectric.buildActivity(JuegoActivity.class, intent).setup().get();
    }

    /**
     * Compares value, mark, highlighted candidate and notes for all 81 cells, with index i as row
     * i / 9 and column i % 9.
     */
    private static void assertMismoTablero(Board esperado, Board leido) {
        for (int i = 0; i < 81; i++) {
            Cell a = esperado.cellAt(i / 9, i % 9), b = leido.cellAt(i / 9, i % 9);
            assertEquals(a.value, b.value);
            assertEquals(a.mark, b.mark);
            assertEquals(a.highlightedCandidate, b.highlightedCandidate);
            assertArrayEquals(a.notes, b.notes);
        }
    }

    @Test
    public void canPlaceLooksAtTheRowTheColumnAndTheBoxButNotTheCellItself() {
        Board board = new Board();
        // With 5 at (4,4): (4,0) shares the row, (8,4) the column and (3,5) the box, so all three
        // refuse 5, while (3,6) lies in another box.
        board.cellAt(4, 4).value = 5;
        assertFalse(board.canPlace(4, 0, 5));
        assertFalse(board.canPlace(8, 4, 5));
        assertFalse(board.canPlace(3, 5, 5));
        // The cell itself is not counted, so (4,4) still accepts the 5 it holds.
        assertTrue(board.canPlace(4, 4, 5));
        assertTrue(board.canPlace(3, 6, 5));
        assertTrue(board.canPlace(4, 0, 6));
        // Both positions are in the middle box (4), and (8,8) is in the last box (8).
        assertEquals(Board.boxIndex(3, 5), Board.boxIndex(5, 3));
        assertEquals(8, Board.boxIndex(8, 8));
    }

    @Test
    public void undoHistoryStepsSkipsDuplicatesAndDropsRedoOnANewMove() {
        UndoHistory history = new UndoHistory();
        Board board = new Board(), leido = new Board();
        history.push(board);
        assertTrue(history.isAtStart() && history.isAtEnd());
        board.cellAt(0, 0).value = 1;
        // Pushing an unchanged board adds no entry, so the history holds only the states -1, 1 and
        // 2.
        history.push(board);
        history.push(board);
        board.cellAt(0, 0).value = 2;
        history.push(board);

        history.undo();
        history.copyCurrentInto(leido);
        assertEquals(1, leido.cellAt(0, 0).value);
        history.undo();
        assertTrue(history.isAtStart());
        // Undo at the start leaves the position unchanged, so the board still reads -1.
        history.undo();
        history.copyCurrentInto(leido);
        assertEquals(-1, leido.cellAt(0, 0).value);

        // After redo the position is at 1 with 2 still ahead, so the history is not at its end.
        history.redo();
        assertFalse(history.isAtEnd());
        board.cellAt(0, 0).value = 3;
        // A new push after undo drops the entry for 2, so undo from 3 goes back to 1.
        history.push(board);
        assertTrue(history.isAtEnd());
        history.undo();
        history.copyCurrentInto(leido);
        assertEquals(1, leido.cellAt(0, 0).value);
    }

    @Test
    public void aSavedGameReadsBackFromItsFileAndFromTheBundle() {
        JuegoActivity juego = juego(GameController.Difficulty.DIFICIL);
        GameController partida = juego.getPartida();
        partida.toggleAutoCheck();
        Cell cell = partida.board.cellAt(2, 3);
        // reset clears the cell first, so note 7 (index 6) is its only note.
        cell.reset();
        cell.notes[6] = true;
        cell.mark = 1;
        cell.highlightedCandidate = 7;
        partida.recordMove();
        partida.timer = 95;

        String ruta = new File(juego.getFilesDir(), "partida").getPath();
        Bundle bundle = new Bundle();
        Board solucion = new Board();
        solucion.cellAt(0, 0).value = 9;
        // One call writes both the file at ruta and the bundle; the loop below reads the file on
        // the first pass and the bundle on the second.
        assertTrue(GameStorage.saveWithBundle(partida, partida.board, solucion, partida.initialBoard,
                partida.undoHistory, ruta, bundle));

        for (int lectura = 0; lectura < 2; lectura++) {
            Board actual = new Board(), dada = new Board(), sol = new Board();
            GameStorage.SavedGame estado = new GameStorage.SavedGame();
            assertTrue(lectura == 0 ? GameStorage.load(ruta, actual, sol, dada, estado)
                    : GameStorage.loadFromBundle(bundle, actual, sol, dada, estado));
            assertMismoTablero(partida.board, actual);
            assertMismoTablero(partida.initialBoard, dada);
            assertEquals(9, sol.cellAt(0, 0).value);
            assertEquals(GameController.Difficulty.DIFICIL, estado.difficulty);
            assertTrue(estado.autoCheck);
            assertEquals(95, estado.elapsedSeconds);
            // The file is deleted on each pass, so the checks after the loop see no file, and an
            // empty Bundle must also fail.
            new File(ruta).delete();
        }
        assertFalse(GameStorage.load(ruta, new Board(), new Board(), new Board(), new GameStorage.SavedGame()));
        assertFalse(GameStorage.loadFromBundle(new Bundle(), new Board(), new Board(), new Board(),
                new GameStorage.SavedGame()));
    }

    @Test
    public void aLegacyFileIsRead() throws Exception {
        // Layout: three 81-byte boards, 162 note bytes (two per cell), four bytes and two ints of
        // settings, an 11×81-byte history, and a final int for the time, 1312 bytes in all.
        ByteBuffer datos = ByteBuffer.allocate(3 * 81 + 162 + 4 + 8 + 81 * 11 + 4);
        for (int i = 0; i < 3 * 81; i++)
            datos.put((byte) (i % 81 == 0 ? 4 : 10));
        datos.put((byte) 0x81).put((byte) 2);            // cell (0,0): notes 1 and 8, mark 1
        datos.put((byte) 0).put((byte) 0x10);            // cell (0,1): note 9
        // Skips the two note bytes of each of the remaining 79 cells, 158 bytes.
        datos.position(datos.position() + 158);
        // The test expects this settings section to load as MUY_DIFICIL with the keyboard rotated.
        datos.put((byte) 0).put((byte) 3).put((byte) 1).put((byte) 0);
        datos.putInt(1).putInt(1);
        datos.put((byte) 6);
        // The first history byte (value 6 at (0,0)) is followed by 80 more value bytes and 729 =
        // 81 × 9 bytes before the byte that gives cell (0,0) mark 2.
        datos.position(datos.position() + 80 + 729);
        datos.put((byte) 3);                             // history cell (0,0): mark 2
        datos.position(datos.position() + 80);
        // Written after the remaining 80 bytes of that block, completing 81 + 729 + 81 = 891
        // history bytes; the test expects it to read back as elapsed seconds.
        datos.putInt(77);
        File archivo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "antigua");
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            salida.write(datos.array());
        }

        Board actual = new Board(), dada = new Board(), sol = new Board();
        GameStorage.SavedGame estado = new GameStorage.SavedGame();
        assertTrue(GameStorage.load(archivo.getPath(), actual, dada, sol, estado));
        assertEquals(4, actual.cellAt(0, 0).value);
        assertEquals(-1, sol.cellAt(0, 1).value);
        assertArrayEquals(new boolean[]{true, false, false, false, false, false, false, true, false},
                actual.cellAt(0, 0).notes);
        assertEquals(1, actual.cellAt(0, 0).mark);
        assertTrue(actual.cellAt(0, 1).notes[8]);
        assertEquals(GameController.Difficulty.MUY_DIFICIL, estado.difficulty);
        assertTrue(estado.rotateKeyboard);
        assertEquals(77, estado.elapsedSeconds);
        Board historia = new Board();
        estado.history.copyCurrentInto(historia);
        assertEquals(6, historia.cellAt(0, 0).value);
        assertEquals(2, historia.cellAt(0, 0).mark);
    }

    @Test
    public void bestTimesAreKeptPerDifficulty() {
        JuegoActivity juego = juego(GameController.Difficulty.FACIL);
        assertEquals(-1, GameSettings.getBestTime(juego, GameController.Difficulty.FACIL));
        // Times are kept per difficulty: the DIFICIL save does not touch FACIL, the second FACIL
        // save leaves 80, and unsaved levels give -1.
        GameSettings.saveBestTime(juego, GameController.Difficulty.FACIL, 90);
        GameSettings.saveBestTime(juego, GameController.Difficulty.DIFICIL, 300);
        GameSettings.saveBestTime(juego, GameController.Difficulty.FACIL, 80);
        assertEquals(80, GameSettings.getBestTime(juego, GameController.Difficulty.FACIL));
        assertEquals(-1, GameSettings.getBestTime(juego, GameController.Difficulty.NORMAL));
        assertEquals(300, GameSettings.getBestTime(juego, GameController.Difficulty.DIFICIL));
        assertEquals(-1, GameSettings.getBestTime(juego, GameController.Difficulty.MUY_DIFICIL));
    }

    @Test
    public void timesShowHoursOnlyWhenThereAreHoursOrDays() {
        // A negative time gives an empty string; 125 s is 02:05, 3665 s is 1 h 1 min 5 s, and
        // 86465 s is one day plus 65 s.
        assertEquals("", TimeFormatter.formatTime(new StringBuilder(), -1));
        assertEquals("02:05", TimeFormatter.formatTime(new StringBuilder(), 125));
        assertEquals("01:01:05", TimeFormatter.formatTime(new StringBuilder(), 3665));
        assertEquals("1:00:01:05", TimeFormatter.formatTime(new StringBuilder(), 86465));
    }
}
