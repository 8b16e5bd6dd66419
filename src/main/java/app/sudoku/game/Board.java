package app.sudoku.game;

/**
 * Tablero de 9x9 casillas, indexado por fila y columna.
 */
public class Board {
    private final Cell[][] cells = new Cell[9][9];

    public Board() {
        for (int row = 0; row < 9; row++)
            for (int col = 0; col < 9; col++)
                cells[row][col] = new Cell();
    }

    public Cell cellAt(int row, int col) { return cells[row][col]; }

    /**
     * Copia el contenido de cada casilla, de modo que los dos tableros no comparten casillas.
     */
    public void copyFrom(Board board) {
        for (int row = 0; row < 9; row++)
            for (int col = 0; col < 9; col++)
                cells[row][col].copyFrom(board.cells[row][col]);
    }

    /**
     * Activa o desactiva la nota del dígito (1 a 9) en la casilla.
     */
    public void setCandidate(int row, int col, int digit, boolean on) {
        cells[row][col].notes[digit - 1] = on;
    }

    /**
     * Indica si el dígito d puede ir en la casilla sin repetirse en su fila, su columna o su
     * bloque de 3x3. La propia casilla no cuenta.
     */
    public boolean canPlace(int row, int col, int d) {
        for (int i = 0; i < 9; i++) {
            if (i != col && cells[row][i].value == d)
                return false;
            if (i != row && cells[i][col].value == d)
                return false;
        }
        int firstRow = row / 3 * 3, firstCol = col / 3 * 3;
        for (int r = firstRow; r < firstRow + 3; r++)
            for (int c = firstCol; c < firstCol + 3; c++)
                if ((r != row || c != col) && cells[r][c].value == d)
                    return false;
        return true;
    }

    /**
     * Número del bloque de 3x3 que contiene la casilla, de 0 a 8 por filas.
     */
    public static int boxIndex(int row, int col) {
        return row / 3 * 3 + col / 3;
    }
}
