/*
 * Holds one board square. A value of -1 means empty, mark and highlightedCandidate use -1 for
 * none, and notes[v-1] flags candidate v.
 */
package app.sudoku.game;

/**
 * Classe que modela el estado de cada celda del tablero
 *
 */
public class Cell {
    public int value;
    public boolean[] notes = new boolean[9];
    public int mark;
    public int highlightedCandidate;

    public Cell() {
        reset();
    }

    /**
     * Copies the note contents into this cell's own array, so the two cells never share it.
     */
    void copyFrom(Cell cell) {
        value = cell.value;
        mark=cell.mark;
        System.arraycopy(cell.notes, 0, notes, 0, notes.length);
        highlightedCandidate=cell.highlightedCandidate;
    }

    void clearNotes() {
        for (int i = 0; i < 9; i++) {
            notes[i] = false;
        }
    }

    public boolean hasNoNotes() {
        for (int i = 0; i < 9; i++) {
            if (notes[i])
                return false;
        }
        return true;
    }

    void reset() {
        value = -1;
        clearNotes();
        mark=-1;
        highlightedCandidate=-1;
    }
}
