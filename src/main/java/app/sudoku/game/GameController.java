package app.sudoku.game;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torvetro.sudoku.R;
import com.torvetro.sudoku.activities.JuegoActivity;
import com.torvetro.sudoku.views.Casilla;
import com.torvetro.sudoku.views.TableroViewJuego;

import app.settings.GameSettings;
import app.settings.GameStorage;
import app.settings.PuzzleLoader;
import app.settings.UndoHistory;
import app.support.SharedRandom;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Controlador principal del juego.
 */
public class GameController {
    public enum Difficulty {
        FACIL, NORMAL, DIFICIL, MUY_DIFICIL;

        public String getLabel(Context context) {
            switch (this) {
                case FACIL:
                    return context.getString(R.string.dificultad_facil);
                case NORMAL:
                    return context.getString(R.string.dificultad_normal);
                case DIFICIL:
                    return context.getString(R.string.dificultad_dificil);
                case MUY_DIFICIL:
                default:
                    return context.getString(R.string.dificultad_muy_dificil);
            }
        }
    }

    /**
     * Referencia a la {@link JuegoActivity} que la contiene.
     */
    JuegoActivity activity;
    /**
     * Referencia a la vista del tablero
     */
    TableroViewJuego boardView;

    /**
     * Estado actual del juego
     */
    Board board, initialBoard;
    private Board solution;
    UndoHistory undoHistory;
    boolean solved = false;
    private boolean saved = false;
    private String savePath;

    //  Opciones del juego //
    private boolean autoCheck;          // Comprobar automáticamente la validez de cada movimiento.
    private boolean highlightSameDigits;// Resaltar las casillas con el mismo dígito que la casilla seleccionada.
    private boolean rotateKeyboard;     // Rotar el teclado.
    private Difficulty difficulty;  // Nivel de dificultad del juego.
    private boolean markMode;           // Indica si está en modo colorear casillas.
    boolean timed;				        // Indica si se está cronometrando el tiempo de resolución.

    private boolean selectingDigit;     // Se está seleccionando un dígito para poner una nota de color

    // Variables para el cronometraje del tiempo
    int timer;                  // Representa el tiempo , en segundos, d eresolución del juego.
    volatile boolean running;   // Indica si el reloj está contando.
    volatile boolean stoprequest;
    Runnable task;

    /**
     * Acción que se realiza después de cada movimiento: registra el estado en el historial.
     */
    final void recordMove() {
        // Guardar el estado actual.
        undoHistory.push(board);
        // El juego ya no está guardado.
        saved = false;
        // Repintar el tablero.
        activity.actualizarBotonesDeshacer();
    }

    /**
     * Quita las notas, las marcas de color y los candidatos destacados de todas las casillas.
     */
    final void clearNotes() {
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++) {
                Cell c = board.cellAt(i, j);
                c.clearNotes();
                // A mark or highlighted candidate of -1 means the cell has none.
                c.mark = -1;
                c.highlightedCandidate = -1;
            }
        //  Repintar el tablero //////
        recordMove();
        boardView.invalidate();
    }

    /**
     * Indica si el estado actual del juego coincide con la solución correcta
     */
    private boolean matchesSolution() {
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++) {
                // Empty cells hold -1 while the solution is always full, so any empty cell makes
                // this false.
                if (board.cellAt(i, j).value != solution.cellAt(i, j).value)
                    return false;
            }
        return true;
    }

    //  Constructor e inicializadores ////////////////////////////////////////////////////////////////

    /**
     * Construye un controlador de juego con referencias a la actividad de juego actual y la vista del tablero.
     *
     * @param activity   La actividad que usa este controlador.
     * @param boardView  La vista a la que debe dirigir los mensajes.
     */
    public GameController(JuegoActivity activity, TableroViewJuego boardView) {
        this.activity = activity;
        this.boardView = boardView;
        selectingDigit = false;
        highlightSameDigits = GameSettings.isMarkEqualCells(activity);
    }

    /**
     * Inicializa una partida nueva.
     */
    private void createNewGame() {
        // Obtener información del Intent de inicialización.
        int dificultad = activity.getIntent().getIntExtra("JuegoActiviy.dificultad", Difficulty.NORMAL.ordinal());

        // Crear un nuevo tablero con los parámetros adecuados.
        difficulty = Difficulty.values()[dificultad];
        PuzzleLoader puzzleLoader = new PuzzleLoader();
        int puzzleSetId = R.raw.normal;

        switch (difficulty) {
            case FACIL:         puzzleSetId = R.raw.facil; break;
            case DIFICIL:       puzzleSetId = R.raw.dificil; break;
            case MUY_DIFICIL:   puzzleSetId = R.raw.muy_dificil; break;
            case NORMAL:
            default:            puzzleSetId = R.raw.normal; break;
        }

        puzzleLoader.load(activity.getResources(), puzzleSetId);
        // Puzzles and solutions come from parallel lists, so the same index picks a matching pair.
        int sudokuPos = SharedRandom.getRandom().nextInt(puzzleLoader.getPuzzles().size());
        board = new Board();
        board.copyFrom(puzzleLoader.getPuzzles().get(sudokuPos));
        solution = new Board();
        solution.copyFrom(puzzleLoader.getSolutions().get(sudokuPos));

        // Revelar cinco casillas con los dígitos menos frecuentes del tablero.
        if (difficulty == Difficulty.FACIL)
            revealRareDigits(board, solution);

        // Barajar, rotar, reflejar
        shuffleDigits();
        rotateBoard();
        mirrorBoard();

        initialBoard = new Board();
        initialBoard.copyFrom(board);

        // Sincronizar las vistas con el estado del tablero.
        boardView.setTablero(board);

        // Obtener las preferencias.
        autoCheck = activity.getPreferences(Context.MODE_PRIVATE).getBoolean("JuegoActivity.AutoCheck", false);
        rotateKeyboard = activity.getPreferences(Context.MODE_PRIVATE).getBoolean("JuegoActivity.Rotar", true);
        markMode = activity.getPreferences(Context.MODE_PRIVATE).getBoolean("JuegoActivity.Marcar", false);

        // Crear el objeto para deshacer y rehacer movimientos, y guardar el primer estado.
        undoHistory = new UndoHistory();
        // The undo history needs the starting position as its first entry. Without it, the first
        // move could not be undone back to the initial board.
        recordMove();

        // Crear el temporizador.
        timed = activity.getIntent().getBooleanExtra("JuegoActivity.con_tiempo", false);
        // A value of -1 marks an untimed game. loadGameState later derives timed from timer >= 0,
        // so the sign has to be kept when saving.
        if (timed)
            timer = 0;
        else
            timer = -1;
    }

    /**
     * Inicializa el juego.
     *
     * @param savedInstanceState El estado del juego que deberá ser recuperado.
     * @return Indica si el estado pudo ser recuperado o no.
     */
    public boolean initGame(Bundle savedInstanceState) {
        // Restaurar el estado guardado o, si no hay, comenzar un juego nuevo.
        if (!restoreState(savedInstanceState))
            return false;

        // Restaurar las variables del temporizador.
        if (timed) {
            running = false;
            stoprequest = false;
            task = new RefreshTask(this);
        }
        return true;
    }

    /**
     * Devuelve la ruta del archivo de guardado actual.
     */
    private String getSavePath() {
        // The first save without a file name gets a name built from the current date and time.
        // Later saves reuse that same path.
        if (savePath == null)
            buildSavePath(null);
        return savePath;
    }

    //  Operaciones sobre el tablero /////////////////////////////////////////////////////////////////

    /**
     * Solicita que se detenga el cronómetro.
     */
    public void requestTimerStop() {
        stoprequest = true;
    }

    /**
     * Arranca el cronómetro si la partida es cronometrada.
     */
    public void resumeTimer() {
        if (timed)
            startTimer();
    }

    /**
     * Arranca el cronómetro, deteniendo antes el que estuviera en marcha.
     */
    private void startTimer() {
        activity.actualizarTemporizador(timer);
        // This busy-waits until the running timer thread sees stoprequest and clears running. The
        // flag is reset only afterwards, so the new thread does not start while the old one is
        // still counting. Both flags are volatile, so this loop and the timer thread see each
        // other's writes.
        while(running)
            stoprequest = true;
        stoprequest = false;
        new Thread(new ElapsedTimeTask(this)).start();
    }

    /**
     * Gira aleatoriamente el tablero.
     */
    private void rotateBoard() {
        // Indicar cuántas veces hay que girar el tablero a la derecha.
        int times = SharedRandom.getRandom().nextInt(4);
        if (times == 0) return;
        // Aplicar rotaciones
        for (int i = 0; i < times; i++) {
            Board inBoard = new Board(), inSolution = new Board();
            for (int x = 0; x < 9; x++)
                for (int y = 0; y < 9; y++) {
                    // A clockwise quarter turn maps (x, y) to (y, 8-x). For example, (0,0) goes to
                    // (0,8) and (0,8) goes to (8,8). New boards are used because updating in place
                    // would overwrite cells that have not been read yet.
                    inBoard.cellAt(y, 8-x).value = board.cellAt(x, y).value;
                    inSolution.cellAt(y, 8-x).value = solution.cellAt(x, y).value;
                }
            board.copyFrom(inBoard);
            solution.copyFrom(inSolution);
        }
    }

    /**
     * Aplica un mapeo al azar de números sobre la cuadrícula.
     */
    private void shuffleDigits() {
        ShuffledDigits map = new ShuffledDigits();
        for (int x = 0; x < 9; x++)
            for (int y = 0; y < 9; y++) {
                Cell c = board.cellAt(x, y);
                c.value = map.valueAt(c.value);
                Cell s = solution.cellAt(x, y);
                s.value = map.valueAt(s.value);
            }
    }

    /**
     * Invierte el tablero, tanto horizontal como verticalmente.
     */
    private void mirrorBoard() {
        boolean hmirror = SharedRandom.getRandom().nextBoolean();
        boolean vmirror = SharedRandom.getRandom().nextBoolean();

        if (hmirror)
            for (int x = 0; x < 9; x++)
                for (int y = 0; y < 4; y++) {
                    Cell a = board.cellAt(x, y), b = board.cellAt(x, 8-y);
                    int tmp = a.value; a.value = b.value; b.value = tmp;
                    Cell c = solution.cellAt(x, y), d = solution.cellAt(x, 8-y);
                    tmp = c.value; c.value = d.value; d.value = tmp;
                }
        if (vmirror)
            for (int x = 0; x < 4; x++)
                for (int y = 0; y < 9; y++) {
                    Cell a = board.cellAt(x, y), b = board.cellAt(8-x, y);
                    int tmp = a.value; a.value = b.value; b.value = tmp;
                    Cell c = solution.cellAt(x, y), d = solution.cellAt(8-x, y);
                    tmp = c.value; c.value = d.value; d.value = tmp;
                }
    }

    //  Operaciones sobre el modelo de juego /////////////////////////////////////////////////////////

    /**
     * Guarda la partida.
     */
    public void saveGame() {
        if (activity != null && !activity.isFinishing()) {
            if (GameStorage.save(this, board, solution, initialBoard, undoHistory, getSavePath())) {
                Toast.makeText(activity, R.string.toast_guardado_ok, Toast.LENGTH_LONG).show();
                saved = true;
            } else
                Toast.makeText(activity, R.string.toast_guardado_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Comprueba si hay errores en el tablero.
     */
    public void checkErrors() {
        boolean hasErrors = false;
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++) {
                // Empty cells count as correct, so only wrong digits get the error mark (mark 2).
                if (!isCellCorrect(i, j)) {
                    board.cellAt(i, j).mark = 2;
                    hasErrors = true;
                }
            }
        if (hasErrors) {
            boardView.invalidate();
            if (activity != null && !activity.isFinishing())
                Toast.makeText(activity, R.string.toast_comprobar_mal, Toast.LENGTH_LONG).show();
        } else {
            if (activity != null && !activity.isFinishing())
                Toast.makeText(activity, R.string.toast_comprobar_bien, Toast.LENGTH_LONG).show();
        }
        // Error marks change the cells, so they are recorded in the history and undo can remove
        // them.
        recordMove();
    }

    /**
     * Deshace la última operación realizada
     */
    public void undo() {
        undoHistory.undo();
        undoHistory.copyCurrentInto(board);
        boardView.invalidate();
        activity.actualizarBotonesDeshacer();
        activity.actualizarCandidatos();
        saved = false;
    }

    /**
     * Rehace la última operación deshecha
     */
    public void redo() {
        undoHistory.redo();
        undoHistory.copyCurrentInto(board);
        boardView.invalidate();
        activity.actualizarBotonesDeshacer();
        activity.actualizarCandidatos();
        saved = false;
    }

    //  Getters y setters ////////////////////////////////////////////////////////////////

    public int getTimer() { return timer; }

    public boolean isSaved() {
        return saved;
    }

    public boolean isSelectingDigit() {
        return selectingDigit;
    }

    public boolean isRotateKeyboard() {
        return rotateKeyboard;
    }

    public void toggleAutoCheck() {
        autoCheck = !autoCheck;
        // Turning the option on checks the board at once, so existing errors are marked right
        // away.
        if (autoCheck)
            checkErrors();
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("JuegoActivity.AutoCheck", autoCheck).apply();
        activity.actualizarTextoComprobarAuto();
    }

    public boolean isAutoCheck() { return autoCheck; }

    public boolean isMarkMode() { return markMode; }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public boolean isTimed() {
        return timed;
    }

    public boolean isSolved() {
        return solved;
    }

    public Board getBoard() {
        return board;
    }

    public void deleteSavedFile() {
        // The save file is deleted only for a solved game that was stored under a name.
        if (solved && savePath != null)
            GameStorage.deleteFile(activity, savePath, true);
    }

    public UndoHistory getUndoHistory() {
        return undoHistory;
    }

    /**
     * Guarda el estado del juego en el almacenamiento temporal, en caso de que la actividad sea detruida.
     *
     * @param outState El Bundle donde se guarda el estado del juego.
     */
    public void saveInstanceState(Bundle outState) {
        // Guardar la variable miembro que indica si estamos jugando una partida guardada.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("JuegoActivity.mArchivo", savePath).apply();

        // Definir el nombre del archivo donde guardaremos la partida.
        String filePath = activity.getFilesDir().toString() + File.separator + activity.getString(R.string.archivo_saved_instance);

        // Guardar la partida.
        GameStorage.saveWithBundle(this, board, solution, initialBoard, undoHistory, filePath, outState);
    }

    /**
     * Acción realizada cuando el usuario hace un toque sobre una de las casillas del tablero.
     *
     * @param j   Columna de la casilla tocada.
     * @param i   Fila de la casilla tocada.
     */
    public void onCellTapped(int j, int i) {
        // After solving, a tap only clears the board view and shows the number keypad. No cell can
        // be selected.
        if (solved) {
            activity.actualizarMarcoTeclado(activity.getOpciones());
            boardView.reiniciarTablero();
        } else {
            boolean seleccionar = false, resaltar = false;
            // Given cells can only be highlighted, never selected, so the digit keypad cannot
            // change them. Tapping the same cell again turns it off, because reiniciarTablero
            // clears everything first.
            if (isGivenCell(i, j))
                resaltar = !boardView.estaResaltada(i, j);
            else
                seleccionar = !boardView.estaSeleccionada(i, j);
            boardView.reiniciarTablero();
            if (resaltar || seleccionar) {
                if (resaltar)
                    boardView.resaltarCasilla(i, j);
                else
                    boardView.seleccionarCasilla(i, j);
                if (highlightSameDigits) {
                    Cell casilla = board.cellAt(i, j);
                    if (casilla.value != -1) {
                        for (int x = 0; x < 9; x++)
                            for (int y = 0; y < 9; y++) {
                                Cell c = board.cellAt(x, y);
                                // The tapped cell is skipped, so it keeps its selected or
                                // highlighted look while the matching digits are highlighted.
                                if (c != casilla && c.value == casilla.value)
                                    boardView.resaltarCasilla(x, y);
                            }
                    }
                }
            }
            if (boardView.getCasillaSeleccionada() == null)
                activity.actualizarMarcoTeclado(activity.getOpciones());
            else {
                // Actualizar el teclado para colocar un dígito en la casilla.
                activity.actualizarMarcoTeclado(activity.getTeclado());
            }
            boardView.invalidate();
        }
    }

    /**
     *
     * @param i   Fila o coordenada Y.
     * @param j   Columna o coordenada X.
     * @return    Indica si la casilla está vacía o su dígito coincide con la solución.
     */
    private boolean isCellCorrect(int i, int j) {
        int value = board.cellAt(i, j).value;
        // A cell is correct when it is empty (-1) or equals the solution. This is not the same as
        // the board being finished.
        return value == -1 || value == solution.cellAt(i, j).value;
    }

    /**
     * Indica si la casilla contiene un dígito del tablero inicial del juego.
     *
     * @param i   Fila o coordenada Y.
     * @param j   Columna o coordenada X.
     * @return    Indica si el dígito de la casilla es el correspondiente al predefinido para el juego.
     */
    private boolean isGivenCell(int i, int j) {
        // A given cell is one that is non-empty in initialBoard. This is the board after
        // shuffling, rotating and mirroring, so the coordinates match the current board.
        return initialBoard.cellAt(i, j).value != -1;
    }

    /**
     * Actualiza opciones que manejan la visualización del tablero.
     *
     * @param value     Nuevo valor para la opción de mostrar/ocultar los valores iguales a los de la casilla seleccionada.
     */
    public void setHighlightSameDigits(boolean value) {
        highlightSameDigits = value;
        if (boardView != null) {
            if (highlightSameDigits) {
                Casilla selectedCasilla = boardView.getCasillaSeleccionada();
                int selectedValue = -1;
                if (selectedCasilla != null) {
                    selectedValue = board.cellAt(selectedCasilla.getRow(), selectedCasilla.getColumn()).value;
                } else {
                    boolean found = false;
                    // With no selected cell, the first highlighted cell in row order supplies the
                    // digit to match.
                    for (int i = 0; i < 9 && !found; i++)
                        for (int j = 0; j < 9 && !found; j++)
                            if (boardView.estaResaltada(i, j)) {
                                found = true;
                                selectedValue = board.cellAt(i, j).value;
                            }
                }
                if (selectedValue != -1) {
                    for (int i = 0; i < 9; i++)
                        for (int j = 0; j < 9; j++) {
                            if (board.cellAt(i, j).value == selectedValue ) {
                                if (selectedCasilla != null) {
                                    if (i != selectedCasilla.getRow() || j != selectedCasilla.getColumn())
                                        boardView.resaltarCasilla(i, j);
                                } else
                                    boardView.resaltarCasilla(i, j);
                            }
                        }
                }
            } else
                boardView.quitarResaltados();
            boardView.invalidate();
        }

        GameSettings.setMarkEqualCells(activity, highlightSameDigits);
    }

    /**
     * Activa o desactiva la rotación del teclado.
     */
    public void toggleRotateKeyboard() {
        rotateKeyboard = !rotateKeyboard;
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("JuegoActivity.Rotar", rotateKeyboard).apply();
        activity.actualizarOrientacion(rotateKeyboard);
    }

    /**
     * Restaura el estado guardado de la partida, ya sea desde un Bundle o un archivo local.
     *
     * @param bundle Bundle en el que se buscará el estado previo.
     * @return       Indica si el estado previo pudo ser recuperado o no.
     */
    private boolean restoreState(Bundle bundle) {
        // nuevo_juego stays true for a new game and for a game opened from a named file, and
        // becomes false only when restoring the temporary instance state.
        boolean recuperado = false, nuevo_juego = true;
        // Comprobar si el juego debe cargarse de la instancia guardada.
        if (bundle != null || activity.getIntent().getBooleanExtra("JuegoActivity.cargar_saved_instance", false)) {
            // Definir el nombre del archivo que debe cargarse como una partida guardada.
            savePath = activity.getFilesDir().toString() + File.separator + activity.getString(R.string.archivo_saved_instance);
            // Cargar la partida guardada.
            recuperado = loadGameState(savePath, bundle);
            // Borrar la partida guardada.
            (new File(savePath)).delete();
            // Si no se recuperó la partida, salir y retornar false.
            if (!recuperado) return false;
            // Obtener el nombre del archivo, si estaba cargada la partida desde de un archivo guardado.
            savePath = activity.getPreferences(Context.MODE_PRIVATE).getString("JuegoActivity.mArchivo", null);
            nuevo_juego = false;
        } else {
            // Restaurar la partida desde un archivo, si el nombre está definido.
            savePath = activity.getIntent().getStringExtra("JuegoActivity.archivo");
            if (savePath == null)
                createNewGame();
            else {
                buildSavePath(savePath);
                if (!loadGameState(savePath, null))
                    return false;
            }
        }

        //  Definir las variables de control de la partida //////////////////////////////////////////
        solved = matchesSolution();
        // A game freshly opened from a named file counts as saved, so leaving it does not ask for
        // confirmation. A brand-new game has no path and counts as unsaved.
        saved = (savePath != null && nuevo_juego);

        return true;
    }

    /**
     * Borra el contenido de la casilla seleccionada.
     */
    public void clearSelectedCellValue() {
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();
        if (selectedCasilla != null) {
            Cell c = board.cellAt(selectedCasilla.getRow(), selectedCasilla.getColumn());
            c.reset();
            boardView.invalidate();
            activity.actualizarCandidatos();
            recordMove();
        }
    }

    /**
     * Alterna entre el modo marcar y no marcar en el juego.
     */
    public void toggleMarkMode() {
        markMode = !markMode;
        boardView.invalidate();
        activity.actualizarBotonMarcar();
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("JuegoActivity.Marcar", markMode).apply();
    }

    public void showNumberKeypad() {
        activity.actualizarMarcoTeclado(activity.getTeclado());
    }

    /**
     * Deselecciona la casilla seleccionada y actualiza el teclado.
     */
    public void deselectCell() {
        if (boardView.getCasillaSeleccionada() == null)
            return;
        boardView.deseleccionar();
        boardView.invalidate();
        if (activity.getLayoutPadre().isPortrait())
            activity.actualizarMarcoTeclado(activity.getOpciones());
        else
            activity.actualizarMarcoTeclado(activity.getTeclado());
    }

    /**
     * Cambia cíclicamente la marca de color de la casilla seleccionada.
     */
    public void cycleMarkState() {
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();
        if (selectedCasilla != null) {
            Cell c = board.cellAt(selectedCasilla.getRow(), selectedCasilla.getColumn());
            // Mark cycles through -1 → 0 → 1 → -1. Any other value, such as the error mark 2,
            // resets to -1.
            if (c.mark == -1) // Sin marcar -> marcar con color 1
                c.mark = 0;
            else if (c.mark == 0) // Marcada con color 1 -> color 2
                c.mark = 1;
            else //  Marcada con color 2 -> No marcada
                c.mark = -1;
            boardView.invalidate();
            activity.actualizarCandidatos();
            recordMove();
        }
    }

    public boolean isHighlightSameDigits() {
        return highlightSameDigits;
    }

    /**
     * Borra el valor de la casilla seleccionada, y quita sus resaltados e indicadores.
     */
    public void clearSelectedCell() {
        // Highlights are cleared even when no cell is selected.
        boardView.quitarResaltados();
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();
        if (selectedCasilla != null) {
            Cell c = board.cellAt(selectedCasilla.getRow(), selectedCasilla.getColumn());
            c.reset();
            boardView.invalidate();
            recordMove();
        }
    }

    public void toggleSecondMark() {
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();
        if (selectedCasilla != null) {
            Cell c = board.cellAt(selectedCasilla.getRow(), selectedCasilla.getColumn());
            // This toggles the cell between mark 1 and no mark. Any other mark, including 0,
            // becomes 1.
            c.mark = c.mark == 1? -1 : 1;
            boardView.invalidate();
            activity.actualizarCandidatos();
            recordMove();
        }
    }

    public void toggleFirstMark() {
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();
        if (selectedCasilla != null) {
            Cell c = board.cellAt(selectedCasilla.getRow(), selectedCasilla.getColumn());
            // This toggles the cell between mark 0 and no mark. Any other mark becomes 0.
            c.mark = c.mark == 0? -1 : 0;
            boardView.invalidate();
            activity.actualizarCandidatos();
            recordMove();
        }
    }

    /**
     * Borra el valor, las indicaciones, y restablece el color.
     */
    public void eraseSelectedCell() {
        boardView.quitarResaltados();
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();
        if (selectedCasilla != null) {
            Cell c = board.cellAt(selectedCasilla.getRow(), selectedCasilla.getColumn());
            // An empty cell is not reset, so its notes and marks stay and no move is recorded. The
            // keypad is refreshed in either case.
            if (c.value != -1) {
                c.reset();
                boardView.invalidate();
                recordMove();
            }
        }

        //  Actualizar el teclado.
        activity.actualizarCandidatos();
        activity.actualizarMarcoTeclado(activity.getCandidatos());
    }

    /**
     * Pide confirmación antes de abandonar una partida que no está guardada ni resuelta.
     */
    public void confirmExit() {
        // The confirmation dialog is shown only when there are unsaved changes in an unsolved
        // game. Otherwise the game closes at once.
        if (!saved && !solved) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(R.string.titulo_dialogo_abandono_juego);
            alertDialog.setMessage(R.string.mensaje_dialogo_abandono_juego);
            alertDialog.setPositiveButton(R.string.dialogo_abandono_juego_positive_button, new ExitListener(this));
            alertDialog.setNegativeButton(R.string.dialogo_abandono_juego_negative_button, null);
            alertDialog.setNeutralButton(R.string.dialogo_abandono_juego_neutral_button, new SaveAndExitListener(this));
            if (activity != null && (!activity.isFinishing()))
                alertDialog.show();
            return;
        }
        activity.abandonarPartida();
    }

    /**
     * Pide confirmación para reiniciar la partida.
     */
    public void confirmRestart() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.titulo_dialogo_reiniciar);
        alertDialog.setMessage(R.string.mensaje_dialogo_reiniciar);
        alertDialog.setPositiveButton(android.R.string.yes, new RestartListener(this));
        alertDialog.setNegativeButton(android.R.string.no, null);
        if (activity != null && (!activity.isFinishing()))
            alertDialog.show();
    }

    public void confirmClearNotes() {
        // Once the game is solved the notes are no longer used, so no dialog is shown.
        if (solved) return;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        // Configura el cuadro de diálogo.
        alertDialog.setTitle(R.string.dialogo_borrar_notas_titulo);
        alertDialog.setMessage(R.string.dialogo_borrar_notas_mensaje);
        alertDialog.setPositiveButton(android.R.string.yes, new ClearNotesListener(this));
        alertDialog.setNegativeButton(android.R.string.no, null);
        if (activity != null && (!activity.isFinishing()))
            alertDialog.show();

        // This runs right after show() returns, before the user has answered the dialog.
        if (activity != null)
            activity.actualizarCandidatos();
    }

    /**
     * Elimina todos los candidatos que no serían correctos en el tablero actual.
     */
    public void removeImpossibleCandidates() {
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++) {
                Cell cell = board.cellAt(i, j);
                if (cell.value == -1) {
                    // Candidate d is stored at index d-1. Notes that the current digits rule out
                    // are cleared, and others are never added.
                    for ( int d = 1; d <= 9; d++)
                        if (cell.notes[d-1] && !board.canPlace(i, j, d))
                            cell.notes[d-1] = false;
                }
            }
        recordMove();
        activity.actualizarCandidatos();
        boardView.invalidate();
    }

    /**
     * Carga el estado de la partida desde el Bundle o, si no es posible, desde el archivo de guardado.
     *
     * @param path   Ruta del archivo de donde se cargará.
     * @param bundle Objeto Bundle desde el cual se carag el juego.
     * @return Indica si el estado pudo ser cargado satisactoriamente.
     */
    private boolean loadGameState(String path, Bundle bundle) {
        // Objeto para restaurar valores.
        GameStorage.SavedGame restore = new GameStorage.SavedGame();

        board = new Board();
        solution = new Board();
        initialBoard = new Board();

        // Cargar el estado.
        boolean loaded = false;
        if (bundle != null)
            loaded = GameStorage.loadFromBundle(bundle, board, solution, initialBoard, restore);
        if (!loaded && path != null) {
            // The file is read from the savePath field rather than the path parameter. Both are
            // equal for every caller in this class.
            if (!GameStorage.load(savePath, board, solution, initialBoard, restore))
                return false;
        } else if (!loaded)
            return false;

        boardView.setTablero(board);
        autoCheck = restore.autoCheck;
        difficulty = restore.difficulty;
        rotateKeyboard = restore.rotateKeyboard;
        markMode = restore.markMode;
        undoHistory = restore.history;
        timer = restore.elapsedSeconds;
        // A save without a difficulty is rejected. The check comes after the other fields are
        // assigned, so those fields are already overwritten when it fails.
        if (difficulty == null)
            return false;
        // Whether a restored game is timed is not stored on its own. It comes from the saved
        // seconds, where -1 means untimed.
        timed = timer >= 0;

        // Sincronizar el tablero con el historial y repintar.
        undoHistory.copyCurrentInto(board);
        activity.actualizarBotonesDeshacer();
        return true;
    }

    /**
     * Construye la ruta del archivo de guardado.
     *
     * @param name El nombre del archivo, o null para generarlo a partir de la fecha y hora actual.
     */
    private void buildSavePath(String name) {
        String basePath = activity.getFilesDir().toString();
        String subfolder = activity.getString(R.string.carpeta_guardados);

        if (name == null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    activity.getString(R.string.formato_dia) + "-" + activity.getString(R.string.formato_hora),
                    Locale.US);

            String fileName = dateFormat.format(new Date());
            savePath = basePath + File.separator + subfolder + File.separator + fileName;
        } else {
            savePath = basePath + File.separator + subfolder + File.separator + name;
        }
    }

    private void revealRareDigits(Board puzzle, Board answer) {
        // Conteos por cada valor
        int[] counts = new int[9];
        Arrays.fill(counts, 0);

        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++) {
                int value = puzzle.cellAt(i, j).value;
                if (value != -1)
                    counts[value - 1]++;
            }
        Random random = new Random();
        // Each pass reveals one cell holding the digit that is currently least given, ties going
        // to the lowest digit. Its count is raised afterwards, so the next pass may pick another
        // digit. For example, if counts start as {3,2,2,...}, the first pass reveals a 2 and the
        // second reveals a 3.
        for (int i = 0; i < 5; i++) {
            int min = 0;
            for (int j = 1; j < counts.length; j++)
                if (counts[j] < counts[min])
                    min = j;
            int minNum = min + 1;
            int x = random.nextInt(9), y = random.nextInt(9);
            int startX = x;
            Cell cell = puzzle.cellAt(x, y), answerCell = answer.cellAt(x, y);
            int attempts = 0;
            // Recorrer el tablero desde la casilla aleatoria hasta encontrar una vacía cuya solución sea el dígito buscado.
            while (cell.value != -1 || answerCell.value != minNum) {
                attempts++;
                // This bounds the scan to one full sweep of the board, so the method returns
                // instead of looping forever when no cell qualifies.
                if (attempts > 81) return;
                x++; if (x >= 9) x = 0;
                if (x == startX) { y++; if (y >= 9) y = 0; }
                cell = puzzle.cellAt(x, y); answerCell = answer.cellAt(x, y);
            }
            cell.value = minNum;
            counts[min]++;
        }
    }

    /**
     * Acción que se lleva a cabo al pulsar un botón del teclado de candidatos.
     *
     * @param candidateButton El botón pulsado.
     */
    public void onCandidatePressed(View candidateButton) {
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();

        int value = -1;

        // Obtener el valor que tiene el botón.
        if (selectedCasilla == null)
            return;
        switch (candidateButton.getId()) {
            case R.id.boton_candidato_1: value = 1; break;
            case R.id.boton_candidato_2: value = 2; break;
            case R.id.boton_candidato_3: value = 3; break;
            case R.id.boton_candidato_4: value = 4; break;
            case R.id.boton_candidato_5: value = 5; break;
            case R.id.boton_candidato_6: value = 6; break;
            case R.id.boton_candidato_7: value = 7; break;
            case R.id.boton_candidato_8: value = 8; break;
            case R.id.boton_candidato_9: value = 9; break;
            default:
                break;
        }

        if (value != -1) {
            int i = selectedCasilla.getRow(), j = selectedCasilla.getColumn();
            Cell cell = board.cellAt(i, j);
            if (!selectingDigit) {
                // When the pressed candidate is the highlighted one, the press only
                // removes the highlight and leaves the notes unchanged.
                if (value == cell.highlightedCandidate)
                    cell.highlightedCandidate = -1;
                else {
                    cell.notes[value - 1] = ! cell.notes[value - 1];
                    // Toggling a note empties the cell, so a cell never shows both a digit and
                    // notes.
                    cell.value = -1;
                }
                boardView.invalidate();
                activity.actualizarCandidatos();
            } else {
                // In digit-selection mode, only a digit already noted can be highlighted.
                // Pressing any other digit keeps the mode active.
                if (cell.notes[value - 1]) {
                    if (cell.highlightedCandidate == value) {
                        cell.highlightedCandidate = -1;
                    } else {
                        cell.highlightedCandidate = value;
                    }
                    selectingDigit = false;
                    boardView.invalidate();
                    activity.actualizarCandidatos();
                }
            }
            // A move is recorded for any recognised button, even when selection mode ignored the
            // press. This leaves a duplicate entry in the undo history.
            recordMove();
        }
    }

    /**
     * Activa o desactiva la selección del candidato destacado de la casilla seleccionada.
     */
    public void toggleSelectingDigit() {
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();
        if (selectedCasilla != null) {
            int i = selectedCasilla.getRow(),
                j = selectedCasilla.getColumn();
            selectingDigit = !selectingDigit;
            if (selectingDigit) {
                // Selection mode is not entered for a cell with no notes, because there would be
                // nothing to highlight.
                if (board.cellAt(i, j).hasNoNotes())
                    selectingDigit = false;
                else
                    activity.actualizarCandidatos();
            } else {
                activity.actualizarCandidatos();
            }
        }
    }

    /**
     * Asigna candidatos por defecto en todas las celdas vacías del tablero.
     */
    public void fillCandidates() {
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++) {
                Cell cell = board.cellAt(i, j);
                // Only empty cells without notes are filled, so candidates the player has already
                // edited are kept.
                if (cell.value == -1 && cell.hasNoNotes()) {
                    for ( int d = 1; d <= 9; d++)
                        if (board.canPlace(i, j, d))
                            cell.notes[d-1] = true;
                }
            }
        boardView.invalidate();
        activity.actualizarCandidatos();
        recordMove();
    }

    /**
     * Acción que se lleva a cabo al pulsar un botón del teclado numérico.
     */
    public void onNumberPressed(View numberButton) {
        boardView.quitarResaltados();
        Casilla selectedCasilla = boardView.getCasillaSeleccionada();
        int value = -1;

        //  Obtener el valor que tiene el botón.
        if (selectedCasilla == null)
            return;

        switch (numberButton.getId()) {
            case R.id.boton1: value = 1; break;
            case R.id.boton2: value = 2; break;
            case R.id.boton3: value = 3; break;
            case R.id.boton4: value = 4; break;
            case R.id.boton5: value = 5; break;
            case R.id.boton6: value = 6; break;
            case R.id.boton7: value = 7; break;
            case R.id.boton8: value = 8; break;
            case R.id.boton9: value = 9; break;
            default:
                break;
        }

        if (value != -1) {
            int i = selectedCasilla.getRow(), j = selectedCasilla.getColumn();
            // Pressing the digit already in the cell clears it, so the button works as a toggle.
            int newValue = value;
            if (newValue == board.cellAt(i, j).value)
                newValue = -1;
            Cell c = board.cellAt(i, j);
            // reset clears the notes and marks before the new value is set. A placed digit
            // therefore never keeps candidate notes.
            c.reset();
            c.value = newValue;
            boardView.deseleccionar();
            boardView.invalidate();
            activity.actualizarMarcoTeclado(activity.getOpciones());
            // Mark 2 is the error mark, the same one checkErrors uses. It is set after reset so
            // that it survives.
            if (autoCheck && !isCellCorrect(i, j))
                board.cellAt(i, j).mark = 2;
            if (matchesSolution()) {
                solved = true;
                // The timer thread is asked to stop as soon as the board equals the solution,
                // which freezes the solving time.
                stoprequest = true;
                activity.mostrarDialogoFinPartida();
            }
            recordMove();
        }
    }

}
