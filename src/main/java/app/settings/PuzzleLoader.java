/*
 * Reads a raw resource of puzzle and solution pairs into two parallel lists, where index i of one
 * list matches index i of the other. The stream starts with a two-byte little-endian count. For
 * each pair it then holds 81 puzzle bytes and 81 solution bytes in row order.
 */
package app.settings;

import android.content.res.Resources;
import android.util.Log;

import app.sudoku.game.Board;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PuzzleLoader {
    private List<Board> puzzles = new ArrayList<>();
    private List<Board> solutions = new ArrayList<>();

    /**
     * Returns the list itself, so a later load clears and refills what callers hold.
     */
    public List<Board> getSolutions() {
        return solutions;
    }

    public List<Board> getPuzzles() {
        return puzzles;
    }

    /**
     * Clears both lists first, so each call replaces the previous set. On an IOException the error
     * is logged and the lists keep whatever pairs were read.
     */
    public void load(Resources resources, int puzzleSetId) {
        puzzles.clear();
        solutions.clear();
        InputStream inputStream = resources.openRawResource(puzzleSetId);
        try {
            byte[] b = new byte[81];
            // The low byte comes first, so the bytes 0x2C and 0x01 give a count of 300.
            int count = inputStream.read() | (inputStream.read() << 8);
            for (int i = 0; i < count; i++) {
                inputStream.read(b, 0, b.length);
                int p = 0;
                Board puzzle = new Board();
                for (int r = 0; r < 9; r++) {
                    for (int c = 0; c < 9; c++) {
                        int v = b[p++];
                        // Stored digits 0 to 8 stand for 1 to 9, and 9 means empty (-1); for
                        // example, byte 4 becomes 5.
                        if (v == 9) {
                            v = -1;
                        } else {
                            v = v + 1;
                        }
                        puzzle.cellAt(r, c).value = v;
                    }
                }
                puzzles.add(puzzle);
                inputStream.read(b, 0, b.length);
                p = 0;
                Board solution = new Board();
                for (int r = 0; r < 9; r++) {
                    for (int c = 0; c < 9; c++) {
                        int v = b[p++];
                        if (v == 9) {
                            v = -1;
                        } else {
                            v = v + 1;
                        }
                        solution.cellAt(r, c).value = v;
                    }
                }
                solutions.add(solution);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ERROR","Error leyendo InputStream en BaseDeDatosCargar");
        }
        // The stream is closed after the reading block, whether or not that block caught an
        // IOException.
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ERROR","Error cerrando InputStream en BaseDeDatosCargar");
        }
    }
}
