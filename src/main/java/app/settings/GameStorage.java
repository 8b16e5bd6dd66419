/*
 * Saves and restores a sudoku game as bytes, either to a file or into an Android Bundle. Saving
 * always writes the compact layout: a version byte of 11, the given and solution boards at one
 * byte per cell, four setting bytes, the undo history and a four-byte time. Loading reads a file
 * or Bundle array, and parseBytes picks the compact reader when the first byte is 11. Any other
 * first byte selects the older layout, which stores the current, given and solution boards, two
 * note bytes per cell and the game state. The compact layout does not store the current board; it
 * is rebuilt from the undo history's current state.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import app.sudoku.game.Board;
import app.sudoku.game.GameController;

import com.torvetro.sudoku.R;

import app.support.FileManager;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class GameStorage {
    /**
     * When absoluto is true, fileName is used as a full path. Otherwise it is resolved inside the
     * saved-games folder under the app's files directory, named by a string resource. Returns the
     * result of File.delete, so false means nothing was removed.
     */
    public static boolean deleteFile(Context context, String fileName, boolean absoluto) {
        File file = null;
        if (absoluto) {
            file = new File(fileName);
        } else {
            File path = new File(context.getFilesDir()
                    + File.separator
                    + context.getString(R.string.carpeta_guardados));
            file = new File(path, fileName);
        }
        return file.delete();
    }

    /**
     * Writes 81 bytes row by row, with an empty cell (-1) stored as 10; for example the values 5,
     * -1, 3 become the bytes 5, 10, 3. readBoard and readBoardBytes turn 10 back into -1.
     */
    private static void writeBoard(Board board, ByteBuffer buffer) {
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                int b = board.cellAt(row, col).value;
                if (b == -1) {
                    b = 10;
                }
                buffer.put((byte) b);
            }
        }
    }

    /**
     * Skips the version byte, then reads given, solution and the game state in the order
     * saveWithBundle wrote them, and returns false on any short read. The current board is then
     * copied from the history entry at the saved position.
     */
    private static boolean readCompact(byte[] source, Board current,
                                          Board given, Board solution, SavedGame state) {
        ByteBuffer buffer = ByteBuffer.wrap(source);
        buffer.get();// Descarta el primer caracter que indica la compactacion
        if (!readBoard(given, buffer))
            return false;
        if (!readBoard(solution, buffer))
            return false;
        if (!readGameState(state, buffer))
            return false;
        state.history.copyCurrentInto(current);
        return true;
    }

    /**
     * Passes a byte offset through helpers that each return the next offset, or -1 when the array
     * is too short. The first -1 stops the load with false. Notes are applied to current only
     * after all three boards are read.
     */
    private static boolean readLegacy(byte[] source, Board current,
                                         Board given, Board solution, SavedGame state) {
        int p = 0;
        p = readBoardBytes(source, p, current);
        if (p == -1)
            return false;
        p = readBoardBytes(source, p, given);
        if (p == -1)
            return false;
        p = readBoardBytes(source, p, solution);
        if (p == -1)
            return false;
        p = readNotesBytes(current, source, p);
        if (p == -1)
            return false;
        p = readGameStateBytes(state, source, p);
        return p != -1;
    }

    public static boolean save(GameController controller,
                                  Board current, Board given, Board solution,
                                  UndoHistory undoHistory, String file) {
        return saveWithBundle(controller, current, given, solution, undoHistory, file, null);
    }

    public static boolean saveWithBundle(GameController controller,
                                  Board current, Board given, Board solution,
                                  UndoHistory undoHistory, String file, Bundle outState) {
        // Version, dos tableros, cuatro indicadores y el tiempo
        int byteSize = ((undoHistory!=null)? undoHistory.estimateSize():0) + 171;
        ByteBuffer buffer = ByteBuffer.allocate(byteSize);
        byte savedGameCompactVersion = 11;
        buffer.put(savedGameCompactVersion);
        writeBoard(given, buffer);
        writeBoard(solution, buffer);
        writeGameState(controller, undoHistory, buffer);
        // The same bytes go into the Bundle under the key that loadFromBundle reads back, and they
        // are still written to the file.
        if (outState != null) {
            outState.putByteArray("com.torvetro.sudoku.GuardarCargar.keyBundle", buffer.array());
        }
        return FileManager.write(new File(file), buffer.array());
    }

    public static boolean load(String file,
                                   Board current, Board given, Board solution,
                                   SavedGame state) {
        File sudokuFile = new File(file);
        byte[] source = FileManager.read(sudokuFile);
        // A null result from FileManager.read is treated as a failed load.
        if (source == null)
            return false;
        return parseBytes(source, current, given, solution, state);
    }

    public static boolean loadFromBundle(Bundle inState,
                                             Board current, Board given, Board solution,
                                             SavedGame state) {
        if (inState == null)
            return false;
        byte[] source = inState.getByteArray("com.torvetro.sudoku.GuardarCargar.keyBundle");
        if (source == null)
            return false;
        return parseBytes(source, current, given, solution, state);
    }

    private static void writeGameState(GameController controller,
                                          UndoHistory undoHistory, ByteBuffer buffer) {
        // These are four single-byte settings. Difficulty is stored as its enum ordinal, so
        // reordering the Difficulty constants changes how earlier saves load.
        buffer.put((byte) (controller.isAutoCheck() ? 1 : 0));
        buffer.put((byte) controller.getDifficulty().ordinal());
        buffer.put((byte) (controller.isRotateKeyboard() ? 1 : 0));
        buffer.put((byte) (controller.isMarkMode() ? 1 : 0));
        if (undoHistory != null)
            undoHistory.writeTo(buffer);
        // An untimed game stores -1, and the readers keep that value as elapsedSeconds.
        if (controller.isTimed())
            buffer.putInt(controller.getTimer());
        else
            buffer.putInt(-1);
    }

    private static boolean parseBytes(byte[] source, Board current, Board given, Board solution, SavedGame state) {
        // Byte 11 marks the compact layout. In the older layout the first byte is already the
        // first cell of the current board.
        if (source[0] == 11) {
            return readCompact(source, current, given,
                    solution, state);
        } else
            return readLegacy(source, current, given,
                    solution, state);
    }

    private static boolean readBoard(Board board, ByteBuffer buffer) {
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (!buffer.hasRemaining()) {
                    return false;
                }
                byte b = buffer.get();
                if (b == 10) {
                    b = -1;
                }
                // A null board still consumes its 81 bytes, so the reader stays aligned for the
                // next block.
                if (board != null) {
                    board.cellAt(row, col).value = b;
                }
            }
        }
        return true;
    }

    private static boolean readGameState(SavedGame state, ByteBuffer buffer) {
        if (state != null) {
            state.autoCheck = buffer.get() != 0;
            GameController.Difficulty[] difficulties = GameController.Difficulty.values();
            // The byte is used directly as an index into Difficulty.values().
            state.difficulty = difficulties[buffer.get()];
            state.rotateKeyboard = buffer.get() != 0;
            state.markMode = buffer.get() != 0;
            state.history = new UndoHistory();
            if (!state.history.readFrom(buffer))
                return false;
            // Stays -1 when the buffer ends right after the history.
            state.elapsedSeconds = -1;
            if (buffer.hasRemaining())
                state.elapsedSeconds = buffer.getInt();
        }
        return true;
    }

    private static int readBoardBytes(byte[] source, int start, Board board) {
        int position = start;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                if (position >= source.length) {
                    return -1;
                }
                byte b = source[position++];
                if (b == 10) {
                    b = -1;
                }
                if (board != null) {
                    board.cellAt(row, col).value = b;
                }
            }
        }
        return position;
    }

    private static int readNotesBytes(Board current, byte[] source, int start) {
        int p = start;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                // Each cell takes two bytes: b0 carries notes 1 to 8 from the high bit down, and
                // b1 carries note 9 and the mark.
                if (p + 1 >= source.length) {
                    return -1;
                }
                byte b0 = source[p++];
                byte b1 = source[p++];
                // bits starts as b0 and shifts left on each pass, so its 0x80 bit tests the next
                // note in turn. For example, b0 = 0xA0 sets notes 1 and 3 and clears the others.
                for (int v = 1, bits = b0; v < 9 && v <= 9; v++, bits <<= 1) {
                    current.setCandidate(row, col, v, ((bits & 0x80) != 0));
                }
                // Shifting b1 left by three moves its 0x10 bit to 0x80, so that bit alone decides
                // note 9.
                for (int v = 9, bits = b1 << 3; v < 9 + 1; v++, bits <<= 1) {
                    current.setCandidate(row, col, v, ((bits & 0x80) != 0));
                }
                // Mark is taken from the whole of b1, not masked out, so a b1 with its note bit
                // set falls into the default case.
                int mark=b1;
                // Codes 0 to 3 become marks -1 to 2. For example, b1 = 2 gives mark 1 and leaves
                // note 9 unset.
                switch(mark){
                    case 0:
                        current.cellAt(row, col).mark=-1;
                        break;
                    case 1:
                        current.cellAt(row, col).mark=0;
                        break;
                    case 2:
                        current.cellAt(row, col).mark=1;
                        break;
                    case 3:
                        current.cellAt(row, col).mark=2;
                        break;
                    default:
                        current.cellAt(row, col).mark=-1;
                        break;
                }
                // The older layout holds no highlighted candidate, so it is cleared.
                current.cellAt(row, col).highlightedCandidate=-1;
            }
        }
        return p;
    }

    private static int readGameStateBytes(SavedGame state, byte[] source, int start) {
        int p = start;
        if (state != null) {
            // At least four bytes must remain for the setting bytes before the history is read.
            if (p + 3 >= source.length) {
                return -1;
            }
            state.autoCheck = source[p++] != 0;
            GameController.Difficulty[] difficulties = GameController.Difficulty.values();
            state.difficulty = difficulties[source[p++]];
            state.rotateKeyboard = source[p++] != 0;
            state.markMode = source[p++] != 0;
            state.history = new UndoHistory();
            // readFromBytes returns the offset just after the history, or -1 when the data runs
            // out.
            p = state.history.readFromBytes(source, p);
            if (p < 0) {
                return -1;
            }
            state.elapsedSeconds = -1;
            if (p < source.length) {
                ByteBuffer buffer = ByteBuffer.wrap(source);
                ((Buffer) buffer).position(p);
                // The cast on the line above binds the call to Buffer.position(int). A time is
                // read only when bytes remain after the history.
                state.elapsedSeconds = buffer.getInt();
                p += 4;
            }
        }
        return p;
    }

    /**
     * Holds the settings, history and time read back from a save. elapsedSeconds is -1 for an
     * untimed game or when no time was stored.
     */
    public static class SavedGame {
        public UndoHistory history;
        public int elapsedSeconds;
        public boolean markMode;
        public boolean rotateKeyboard;
        public GameController.Difficulty difficulty;
        public boolean autoCheck;
    }
}
