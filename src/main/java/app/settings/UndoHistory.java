package app.settings;

import app.sudoku.game.Board;
import app.sudoku.game.Cell;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Módulo para manejar la memoria de los estados del tablero de juego
 */
public class UndoHistory {
    /**
     * Holds snapshots; entries before position are reachable by undo, the ones after by redo.
     */
    private List<Board> states = new LinkedList<>();
    /**
     * Counts the states up to and including the current one; the current board is
     * states[position-1].
     */
    private int position = 0;

    public void redo() {
        if (position < states.size()) {
            position++;
        }
    }

    /**
     * Agrega un nuevo estado del tablero a la lista
     * @param board Tablero a insertar
     */
    public void push(Board board) {
        // A new move drops every redo state after the current one.
        while (states.size() > position) {
            states.remove(position);
        }
        // A board equal to the current snapshot is not stored again, so repeated pushes never add
        // duplicate entries.
        if (position > 0 && matchesLast(board)) {
            return;
        }
        // Stores a copy, so later edits to the live board do not change the history.
        Board copy = new Board();
        copy.copyFrom(board);
        states.add(copy);
        position = states.size();
    }

    public boolean isAtStart() {
        // Position 1 is the oldest snapshot and counts as the start; undo() never goes below it.
        return position <= 1;
    }

    /**
     * Hace una estimación de cuanto ocupa una instancia de esta clase basándose
     * en el tamaño de la lista y atributos.
     * @return Tamaño aproximado en bytes
     */
    int estimateSize() {
        // Eight bytes of header (size and position) plus 81 value, 81 mark, 81 highlight and 729
        // note bytes per state, which is 972 per state.
        int estimate = 8;
        estimate += states.size() * 9 * 9 * 1;
        estimate += states.size() * 9 * 9 * 1;
        estimate += states.size() * 9 * 9 * 1;
        estimate += states.size() * 9 * 9 * 9 * 1;
        return estimate;
    }

    public void undo() {
        if (position > 1) {
            position--;
        }
    }

    /**
     * Verifica si un tablero coincide con el estado actual de la lista
     * @param board Instancia a comparar
     * @return true si el tablero coincide con el estado actual
     */
    private boolean matchesLast(Board board) {
        // Only called when position is above 0, so this index is valid.
        Board lastBoard = states.get(position - 1);
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                Cell a = board.cellAt(row, col);
                Cell b = lastBoard.cellAt(row, col);
                if (a.value != b.value)
                    return false;
                // Notes are only compared for empty cells; notes on a filled cell do not make two
                // states differ.
                if (a.value == -1) {
                    if (!Arrays.equals(a.notes, b.notes))
                        return false;
                }
                if(a.mark!=b.mark)
                    return false;
                if(a.highlightedCandidate!=b.highlightedCandidate)
                    return false;
            }
        }
        return true;
    }

    public void copyCurrentInto(Board board) {
        // With an empty history the board is left as it is.
        if (position <= 0)
            return;
        board.copyFrom(states.get(position - 1));
    }

    /**
     * Carga la lista desde algún medio de entrada
     * @param inByteBuffer Buffer de entrada
     * @return true si hay éxito al leer del buffer
     */
    boolean readFrom(ByteBuffer inByteBuffer) {
        states.clear();
        position = 0;
        int size = inByteBuffer.getInt();
        // Stored position is read as written and is not checked against size.
        position = inByteBuffer.getInt();
        for (int i = 0; i < size; i++) {
            Board board = new Board();
            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    // Each cell takes three bytes: value, mark, highlighted candidate.
                    if (inByteBuffer.remaining() < 3)
                        return false;
                    Cell cell = board.cellAt(row, col);
                    cell.value = inByteBuffer.get();
                    cell.mark=inByteBuffer.get();
                    cell.highlightedCandidate=inByteBuffer.get();
                }
            }
            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    Cell cell = board.cellAt(row, col);
                    for (int v = 1; v <= 9; v++) {
                        if (!inByteBuffer.hasRemaining()) {
                            return false;
                        }
                        // Only a byte of exactly 1 counts as set; any other value reads as false.
                        cell.notes[v - 1] = (inByteBuffer.get() == 1);
                    }
                }
            }
            states.add(board);
        }
        return true;
    }

    public boolean isAtEnd() {
        return position == states.size();
    }

    /**
     * Escribe el historial en un buffer de salida
     * @param out Buffer donde se va a escribir
     */
    void writeTo(ByteBuffer out) {
        // Field order must match readFrom: size, position, then per state the value/mark/candidate
        // bytes and then 729 note bytes.
        out.putInt(states.size());
        out.putInt(position);
        for (int i = 0, n = states.size(); i < n; i++) {
            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    Cell c = states.get(i).cellAt(row, col);
                    out.put((byte)c.value);
                    out.put((byte)c.mark);
                    out.put((byte)c.highlightedCandidate);
                }
            }
            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    Cell c = states.get(i).cellAt(row, col);
                    for (int v = 1; v <= 9; v++) {
                        out.put(c.notes[v - 1] ? (byte) 1 : (byte) 0);
                    }
                }
            }
        }
    }

    /**
     * Carga la lista desde en bytes desde la memoría
     * @param data Arreglo de bytes con los datos para leer
     * @param start Posición inicial
     * @return Última posición leida en el buffer
     */
    int readFromBytes(byte[] data, int start) {
        // Older layout: the values block comes first, then notes, then mark codes; highlights
        // are not stored.
        states.clear();
        position = 0;
        // This local shadows the position field; the field is set through this.position.
        int position = start;
        ByteBuffer dataBuf = ByteBuffer.wrap(data);
        // Needs 8 bytes, for the size and position ints, from start onward.
        if (position + 8 - 1 >= data.length) {
            return -1;
        }
        int size = dataBuf.getInt(position);
        position += 4;
        this.position = dataBuf.getInt(position);
        position += 4;
        for (int i = 0; i < size; i++) {
            Board board = new Board();
            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    if (position >= data.length)
                        return -1;
                    board.cellAt(row, col).value = data[position++];
                }
            }
            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    for (int v = 1; v <= 9; v++) {
                        if (position >= data.length) {
                            return -1;
                        }
                        board.setCandidate(row, col, v, (data[position++] == 1));
                    }
                }
            }
            for (int row = 0; row < 9; row++) {
                for (int col = 0; col < 9; col++) {
                    if (position >= data.length)
                        return -1;
                    Cell cell = board.cellAt(row, col);
                    int in=data[position++];
                    // Mark is stored one higher than its value, so 0 to 3 map to -1 to 2; unknown
                    // codes become -1.
                    switch (in) {
                        case 0:
                            cell.mark=-1;
                            break;
                        case 1:
                            cell.mark=0;
                            break;
                        case 2:
                            cell.mark=1;
                            break;
                        case 3:
                            cell.mark=2;
                            break;
                        default:
                            cell.mark=-1;
                            break;
                    }
                    cell.highlightedCandidate=-1;
                }
            }
            states.add(board);
        }
        // Returns the offset just after the history, or -1 when the data ran out.
        return position;
    }
}
