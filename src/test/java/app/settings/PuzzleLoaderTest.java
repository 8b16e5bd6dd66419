/*
 * Loads each of the four raw puzzle sets, from easiest to hardest, into one PuzzleLoader and
 * checks it against the set's own header count. Every solution must be full and legal, every given
 * digit must match its solution, and each harder set must give strictly fewer digits than the one
 * before it.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import app.sudoku.game.Board;

import com.torvetro.sudoku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

/** The shipped puzzle sets: each solution completes its puzzle and obeys the rules. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleLoaderTest {

    @Test
    public void shippedSetsHoldSolvedPuzzles() throws IOException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int[] sets = {R.raw.facil, R.raw.normal, R.raw.dificil, R.raw.muy_dificil};
        // One loader for every set: each load must replace the previous set, not append to it.
        PuzzleLoader loader = new PuzzleLoader();
        // 82 is above the largest possible count of 81 givens, so the first set always passes the
        // ordering check.
        int previousMinGivens = 82;

        for (int set : sets) {
            loader.load(resources, set);
            InputStream in = resources.openRawResource(set);
            // The first two bytes hold the count, low byte first; for example bytes 0x2C then 0x01
            // give 44 | 256 = 300.
            int count = in.read() | (in.read() << 8);
            in.close();
            assertTrue(count > 0);
            assertEquals(count, loader.getPuzzles().size());
            assertEquals(count, loader.getSolutions().size());

            int minGivens = 81, maxGivens = 0;
            for (int k = 0; k < count; k++) {
                Board puzzle = loader.getPuzzles().get(k);
                Board solution = loader.getSolutions().get(k);
                int givens = 0;
                for (int r = 0; r < 9; r++)
                    for (int c = 0; c < 9; c++) {
                        int value = solution.cellAt(r, c).value;
                        assertTrue(value >= 1 && value <= 9);
                        // canPlace ignores the cell itself, so a digit already placed is checked
                        // only against its row, column and box.
                        assertTrue(solution.canPlace(r, c, value));
                        int given = puzzle.cellAt(r, c).value;
                        if (given != -1) {
                            assertEquals(value, given);
                            givens++;
                        }
                    }
                minGivens = Math.min(minGivens, givens);
                maxGivens = Math.max(maxGivens, givens);
            }
            // Harder levels give fewer digits.
            assertTrue(maxGivens < previousMinGivens);
            previousMinGivens = minGivens;
        }
    }
}
