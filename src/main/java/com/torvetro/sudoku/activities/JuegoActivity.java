/*
 * Runs a sudoku game in progress. onCreate builds a GameController over the board view, and each
 * button is given a small listener object that holds this activity and calls back into it. The
 * actualizar* methods then keep the controls in step with the controller's state. The layout has
 * three panels (opciones, teclado, candidatos), and actualizarMarcoTeclado shows one of them while
 * hiding the others. onPause and onResume stop and resume the controller's timer. puedeGuardar
 * decides whether onSaveInstanceState writes the game into the Bundle, and it is cleared before
 * leaving for difficulty selection so the game being left is not stored. When a timed game is
 * finished, its time may be stored as the new best for its difficulty.
 */
package com.torvetro.sudoku.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import app.ads.InterstitialFactory;
import app.sudoku.common.DialogoFinPartida;
import app.sudoku.common.InicializadorApp;
import app.sudoku.game.GameController;
import app.settings.GameSettings;
import app.settings.TimeFormatter;
import app.support.CompartirUtil;
import app.support.MasJuegosUtil;

import com.torvetro.sudoku.R;
import com.torvetro.sudoku.views.Casilla;
import com.torvetro.sudoku.views.JuegoLayout;
import com.torvetro.sudoku.views.TableroViewJuego;
import com.torvetro.sudoku.views.TecladoCandidatosLayout;

import java.io.File;

public class JuegoActivity extends AdMobBannerActivity {

    private Button comprobarAutoButton;
    private Button guardarButton;
    private Button rotarButton;
    private ImageButton deshacerButton;
    private ImageButton rehacerButton;
    private ImageButton marcarSeleccionadaButton;
    private TextView timerView;

    /**
     * Read in onSaveInstanceState. It is true from onCreate onwards and is set to false only just
     * before reiniciarSeleccionDificultad, so the game being left is never written into the
     * outgoing Bundle.
     */
    boolean puedeGuardar;

    /**
     * Built in onCreate over the board view. Almost every button, menu entry and refresh method
     * reads the game or changes it through this field.
     */
    GameController partida;
    JuegoLayout layoutPadre;
    Toolbar toolbar;
    /**
     * Assigned from InterstitialFactory.createInterstitial only when instaladaDespues() and
     * shouldShowAds() both return true; otherwise it is null.
     */
    com.google.android.gms.ads.InterstitialAd anuncioIntersticial;

    boolean salirTrasAnuncio;


    /**
     * Set only in timed games. actualizarTemporizador clears and reuses timerBuilder, so each
     * display update does not allocate a new buffer.
     */
    private String timerPrefix;
    private StringBuilder timerBuilder;

    /**
     * The three panel fields below stay null until inicializarVistas takes them from layoutPadre.
     * Methods that touch candidatos therefore check it for null first.
     */
    private TableroViewJuego tablero;
    private ViewGroup opciones;
    private ViewGroup teclado;
    private TecladoCandidatosLayout candidatos;


    private void abrirComoJugar() {
        startActivity(new Intent(this, ComoJugarActivity.class));
    }

    private void abrirTecnicas() {
        startActivity(new Intent(this, ElegirTecnicaActivity.class));
    }

    /**
     * Configura los llisteners de todos los botones del layout.
     */
    final void configurarListeners() {

        // The number buttons are wired first. Their lookups, like the nine candidate lookups, have
        // no null check, so those ids must exist in every layout this activity inflates.
        configurarBotonesNumeros();

        configurarBotonesNotas();

        configurarBotonesCandidatos();


    }

    /**
     * Gives each of the nine candidate digit buttons its own listener instance. These nine lookups
     * are unchecked and throw if an id is missing. The color, highlight, erase, keyboard-switch
     * and OK views are optional: each is wired only if the current layout contains it.
     */
    private void configurarBotonesCandidatos() {

        int[] ids = {R.id.boton_candidato_1, R.id.boton_candidato_2, R.id.boton_candidato_3,
                R.id.boton_candidato_4, R.id.boton_candidato_5, R.id.boton_candidato_6,
                R.id.boton_candidato_7, R.id.boton_candidato_8, R.id.boton_candidato_9};

        for (int id : ids) {
            layoutPadre.findViewById(id).setOnClickListener(new JuegoCandidateClickListener(this));
        }


        View view = layoutPadre.findViewById(R.id.color_A);

        if (view != null) {
            view.setOnClickListener(new JuegoColorAClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.color_b);

        if (view != null) {
            view.setOnClickListener(new JuegoColorBClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.boton_colores);

        if (view != null) {
            view.setOnClickListener(new JuegoCycleColorClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.resaltar_candidato);

        if (view != null) {
            view.setOnClickListener(new JuegoHighlightCandidateClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.borrar_candidato);

        if (view != null) {
            view.setOnClickListener(new JuegoEraseCandidateClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.teclado_normal);

        if (view != null) {
            view.setOnClickListener(new JuegoNumberKeypadClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.boton_ok_candidatos);

        if (view != null) {
            view.setOnClickListener(new JuegoCandidatesOkClickListener(this));
        }


    }

    /**
     * Every lookup here is null-checked, so a layout that lacks one of these ids, from
     * borrar_notas through boton_rotar, simply leaves that control unwired.
     */
    private void configurarBotonesNotas() {

        View view = layoutPadre.findViewById(R.id.borrar_notas);
        if (view != null) {
            view.setOnClickListener(new JuegoClearNotesClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.actualizar_notas);
        if (view != null) {
            view.setOnClickListener(new JuegoUpdateNotesClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.anotar_vacias);
        if (view != null) {
            view.setOnClickListener(new JuegoFillNotesClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.boton_deshacer);
        if (view != null) {
            view.setOnClickListener(new JuegoUndoClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.mas_opciones);
        if (view != null) {
            view.setOnClickListener(new JuegoMoreOptionsAltClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.boton_rehacer);
        if (view != null) {
            view.setOnClickListener(new JuegoRedoClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.comprobar);
        if (view != null) {
            view.setOnClickListener(new JuegoCheckClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.boton_comprobar_auto);
        if (view != null) {
            view.setOnClickListener(new JuegoAutoCheckClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.reiniciar);
        if (view != null) {
            view.setOnClickListener(new JuegoRestartClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.boton_guardar);
        if (view != null) {
            view.setOnClickListener(new JuegoSaveClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.boton_rotar);
        if (view != null) {
            view.setOnClickListener(new JuegoRotateClickListener(this));
        }


    }

    /**
     * boton_candidatos, borrar_numero and boton_marcar_seleccionada are wired without null checks.
     * The techniques button and the more-options button are optional.
     */
    private void configurarBotonesNumeros() {
        int[] ids = {R.id.boton1, R.id.boton2, R.id.boton3, R.id.boton4, R.id.boton5,
                R.id.boton6, R.id.boton7, R.id.boton8, R.id.boton9};

        for (int id : ids) {
            layoutPadre.findViewById(id).setOnClickListener(new JuegoNumberClickListener(this));
        }

        layoutPadre.findViewById(R.id.boton_candidatos).setOnClickListener(new JuegoCandidatesKeypadClickListener(this));
        layoutPadre.findViewById(R.id.borrar_numero).setOnClickListener(new JuegoEraseNumberClickListener(this));
        layoutPadre.findViewById(R.id.boton_marcar_seleccionada).setOnClickListener(new JuegoMarkModeClickListener(this));

        View view = layoutPadre.findViewById(R.id.boton_tecnicas_teclado_land);
        if (view != null) {
            view.setOnClickListener(new JuegoShowTechniquesClickListener(this));
        }

        view = layoutPadre.findViewById(R.id.boton_mas_opciones);
        if (view != null) {
            view.setOnClickListener(new JuegoMoreOptionsClickListener(this));
        }

    }


    /**
     * If the package info cannot be read, the stack trace is printed and the initial true is
     * returned. onCreate uses this result as one of the two conditions for creating the
     * interstitial.
     */
    private boolean instaladaDespues() {
        // true solo si la primera instalación es posterior a la marca de tiempo fija
        boolean instaladaDespues = true;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The comparison includes equality: an install time exactly equal to the constant also
            // gives false.
            if (packageInfo.firstInstallTime <= 1517952073158L) {
                instaladaDespues = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return instaladaDespues;
    }

    public ViewGroup getOpciones() {
        return opciones;
    }

    public JuegoLayout getLayoutPadre() {
        return layoutPadre;
    }

    /**
     * Uses partida and layoutPadre, both set in onCreate, and is never called from inside this
     * class. Every button refresh runs after the views have been cached, so a game restored from a
     * Bundle shows its saved settings at once.
     */
    @SuppressLint("InflateParams")
    public void inicializarVistas() {

        opciones = layoutPadre.getOpciones();
        teclado = layoutPadre.getTeclado();
        // The cast throws ClassCastException if the layout hands back a ViewGroup of a different
        // type.
        candidatos = (TecladoCandidatosLayout) layoutPadre.getCandidatos();

        // Portrait starts on the options panel. actualizarMarcoTeclado has no landscape case for
        // opciones, so landscape starts on the keyboard instead.
        if (layoutPadre.isPortrait()) {
            actualizarMarcoTeclado(opciones);
        } else {
            actualizarMarcoTeclado(teclado);
        }

        candidatos.inicializarIconos();

        comprobarAutoButton = findViewById(R.id.boton_comprobar_auto);
        rotarButton = findViewById(R.id.boton_rotar);
        deshacerButton = findViewById(R.id.boton_deshacer);
        rehacerButton = findViewById(R.id.boton_rehacer);
        // Looked up inside opciones rather than the whole window, so this is null when that panel
        // has no save button. actualizarBotonGuardar handles that case. The template's tag is the
        // button on screen.
        View guardar = opciones.findViewById(R.id.boton_guardar);
        guardarButton = guardar != null ? (Button) guardar.getTag() : null;

        actualizarTextoComprobarAuto();
        actualizarOrientacion(partida.isRotateKeyboard());
        actualizarBotonesDeshacer();
        actualizarBotonMarcar();
        actualizarBotonGuardar();
    }

    /**
     * Muestra el diálogo 'fin de partida'. En partidas con tiempo, guarda el tiempo si mejora
     * el récord de la dificultad.
     */
    public void mostrarDialogoFinPartida() {
        // -1 means "no value". Untimed games pass -1 for both timer and mejorTiempo to the dialog.
        int timer = -1;
        int mejorTiempo = -1;
        boolean nuevoRecord = false;

        if (partida.isTimed()) {
            timer = partida.getTimer();
            mejorTiempo = GameSettings.getBestTime(this, partida.getDifficulty());
            // A negative stored best means no record exists yet. Example: with a stored best of
            // 300 and a timer of 280, 280 is saved and nuevoRecord becomes true. A timer of 300 is
            // a tie and is not a record.
            if (mejorTiempo < 0 || timer < mejorTiempo) {
                GameSettings.saveBestTime(this, partida.getDifficulty(), timer);
                nuevoRecord = true;
            }

        }

        // Refreshed before the dialog opens, so the save button is already disabled for the solved
        // game.
        actualizarBotonGuardar();
        // mejorTiempo still holds the best time read before any save, so the dialog receives the
        // previous best next to the new time. Each of the three runnables holds this activity.
        DialogoFinPartida.mostrar(this, 5, partida.isTimed(), nuevoRecord, timer, mejorTiempo,
                partida.getDifficulty(), new GameStopRunnable(this),
                new GameRefreshRunnable(this),
                new GameStartRunnable(this));
    }

    /**
     * Reinicia la selección de dificultad: borra el archivo de guardado (si existe), y abre la
     * actividad 'ElegirDificultad'.
     */
    public void reiniciarSeleccionDificultad() {
        // The controller's own save file is removed first. The saved-instance file deleted below
        // is a separate file, and it is the one MainActivity checks at start-up to reopen this
        // activity.
        partida.deleteSavedFile();
        {   // Borrar  el archivo de guardado instance, si existe
            File archivoSaved = new File(getFilesDir(), File.separator +
                    getString(R.string.archivo_saved_instance));
            if (archivoSaved.exists()) {
                //noinspection ResultOfMethodCallIgnored
                archivoSaved.delete();
            }
        }

        Intent intent = new Intent(this, ElegirDificultadActivity.class);
        // If an ElegirDificultadActivity already exists in the task, CLEAR_TOP finishes the
        // activities above it, this game included, instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Sale de la partida sin escribirla en el Bundle y abre la selección de dificultad.
     */
    public void abandonarPartida() {
        puedeGuardar = false;
        reiniciarSeleccionDificultad();
    }

    /**
     * Panels are matched by identity against the cached fields, so a view that is none of them
     * changes nothing. Panels are hidden with INVISIBLE, not GONE, so they keep their layout
     * space.
     */
    public void actualizarMarcoTeclado(View vista) {

        if (layoutPadre.isPortrait()) {
            if (vista == opciones) {
                layoutPadre.setGroupVisibility(teclado, View.INVISIBLE);
                layoutPadre.setGroupVisibility(candidatos, View.INVISIBLE);
                layoutPadre.setGroupVisibility(opciones, View.VISIBLE);

            } else if (vista == teclado) {

                layoutPadre.setGroupVisibility(candidatos, View.INVISIBLE);
                layoutPadre.setGroupVisibility(opciones, View.INVISIBLE);
                layoutPadre.setGroupVisibility(teclado, View.VISIBLE);

            } else if (vista == candidatos) {

                layoutPadre.setGroupVisibility(teclado, View.INVISIBLE);
                layoutPadre.setGroupVisibility(opciones, View.INVISIBLE);
                layoutPadre.setGroupVisibility(candidatos, View.VISIBLE);

            }
        } else {
            // In landscape only teclado and candidatos swap. Passing opciones changes nothing
            // here.
            if (vista == teclado) {
                layoutPadre.setGroupVisibility(candidatos, View.INVISIBLE);
                layoutPadre.setGroupVisibility(teclado, View.VISIBLE);

            } else if (vista == candidatos) {
                layoutPadre.setGroupVisibility(teclado, View.INVISIBLE);
                layoutPadre.setGroupVisibility(candidatos, View.VISIBLE);

            }


        }

    }

    @Override
    public void onBackPressed() {

        // A game that is already saved or solved is left at once. Otherwise a dialog offers three
        // buttons: abandon, cancel (its null listener only dismisses the dialog), or save and then
        // abandon. The menu's main-menu entry also comes here, so it gets the same confirmation.
        if (partida.isSaved() || partida.isSolved()) {
            puedeGuardar = false;
            reiniciarSeleccionDificultad();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.titulo_dialogo_abandono_juego);
            builder.setMessage(R.string.mensaje_dialogo_abandono_juego);
            builder.setPositiveButton(R.string.dialogo_abandono_juego_positive_button,
                    new AbandonarJuegoListener(this));
            builder.setNegativeButton(R.string.dialogo_abandono_juego_negative_button, null);
            builder.setNeutralButton(R.string.dialogo_abandono_juego_neutral_button,
                    new GuardarYAbandonarListener(this));

            builder.show();
        }

    }

    @SuppressLint("InflateParams")
    public void onClickMasOpciones(View v) {
        if (toolbar == null) {
            toolbar = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar, null);
            setSupportActionBar(toolbar);

            toolbar.setVisibility(View.INVISIBLE);
            layoutPadre.addView(toolbar, layoutPadre.getWidth(), 1);

            toolbar.postDelayed(new ToolbarRunnable(this), 100);
        } else {
            toolbar.showOverflowMenu();
        }
    }

    /**
     * Abre la actividad de técnicas.
     */
    public void onClickMostrarTecnicas(View v) {
        abrirTecnicas();
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The steps must stay in this order. The board view is found before GameController is
        // built over it, and initGame must succeed before anything reads the game's timed flag or
        // difficulty.
        setContentView(R.layout.activity_juego);

        layoutPadre = findViewById(R.id.layout_padre_activity_juego);
        tablero = findViewById(R.id.tablero_view);
        toolbar = findViewById(R.id.toolbar);

        partida = new GameController(this, tablero);

        // savedInstanceState is handed to the controller, which can restore a game from it. On
        // failure a toast is shown and the activity finishes, skipping all the remaining setup.
        if (!partida.initGame(savedInstanceState)) {
            Toast.makeText(this, R.string.toast_error_crear_partida, Toast.LENGTH_LONG).show();
            finish();
            return;
        }


        // The timer view and its text buffers exist only in timed games. actualizarTemporizador
        // checks timerView, so updates are ignored in untimed games.
        if (partida.isTimed()) {
            timerView = (TextView) getLayoutInflater().inflate(R.layout.timer, null);
            timerPrefix = getString(R.string.tiempo);
            timerBuilder = new StringBuilder(15);

            layoutPadre.setTimer(timerView);
        } else {
            timerView = null;
        }

        // The layout may have no toolbar. In that case onClickMasOpciones inflates one later.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.app_name) + " - " + partida.getDifficulty().getLabel(this));
            setSupportActionBar(toolbar);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        layoutPadre.getViewTreeObserver().addOnGlobalLayoutListener(new JuegoLayoutListener(this));
        configurarListeners();

        // Before this line the field still holds its default value, false, so a creation that
        // stops at initGame never writes the game into a Bundle.
        puedeGuardar = true;

        // The interstitial is created only when both conditions are true. Note that
        // instaladaDespues() also returns true when the package info cannot be read.
        if (instaladaDespues() && shouldShowAds()) {
            anuncioIntersticial = InterstitialFactory.createInterstitial(
                    this, R.string.interstitial_ad, R.string.test_device_id, new InterstitialClosedRunnable(this));

        } else {
            anuncioIntersticial = null;
        }

        // Casilla.activa is static, so this reset affects every Casilla in the process, not only
        // this game's board.
        Casilla.activa = false;

        InicializadorApp.inicializar(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more-games entry is dropped when isBillingReady() is true. onMenuOpened repeats this
        // check every time the menu opens.
        getMenuInflater().inflate(R.menu.menu_juego, menu);

        if (isBillingReady()) {
            menu.removeItem(R.id.menu_juego_mas_juegos);
        }

        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Check marks and the enabled state of the save entry are refreshed from partida on
            // each opening, so the menu always reflects the controller's current state.
            menu.findItem(R.id.menu_juego_comprobar_auto).setChecked(partida.isAutoCheck());
            menu.findItem(R.id.menu_juego_rotar).setChecked(partida.isRotateKeyboard());
            menu.findItem(R.id.menu_juego_guardar).setEnabled(!partida.isSolved());
            menu.findItem(R.id.menu_juego_marcar_iguales).setChecked(partida.isHighlightSameDigits());

            if (isBillingReady()) {
                menu.removeItem(R.id.menu_juego_mas_juegos);
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each toggle entry changes the setting in partida and then sets its check mark from the
        // value read back, so the mark shows the stored state. Ids that are not handled here fall
        // through to super.
        switch (item.getItemId()) {

            case R.id.reiniciar:
                partida.confirmRestart();
                return true;
            case R.id.menu_juego_nuevo_juego:
                partida.confirmExit();
                return true;

            case R.id.menu_juego_comprobar:
                partida.checkErrors();
                return true;
            case R.id.menu_juego_comprobar_auto:
                partida.toggleAutoCheck();
                item.setChecked(partida.isAutoCheck());
                return true;

            case R.id.menu_juego_guardar:
                partida.saveGame();
                return true;
            case R.id.menu_juego_tecnicas:
                abrirTecnicas();
                return true;
            case R.id.menu_juego_enviar:
                CompartirUtil.compartir(this, R.string.compartir_enlace, R.string.compartir_titulo_chooser);
                return true;
            case R.id.menu_juego_mas_juegos:
                MasJuegosUtil.abrir(this);
                return true;
            case R.id.menu_juego_rotar:
                partida.toggleRotateKeyboard();
                item.setChecked(partida.isRotateKeyboard());
                return true;
            case R.id.menu_juego_como_jugar:
                abrirComoJugar();
                return true;
            case R.id.menu_juego_privacidad:
                startActivity(new Intent(this, PrivacidadActivity.class));
                return true;
            case R.id.menu_juego_menu_principal:
                onBackPressed();
                return true;
            case R.id.menu_juego_marcar_iguales:
                partida.setHighlightSameDigits(!partida.isHighlightSameDigits());
                item.setChecked(partida.isHighlightSameDigits());
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so the timer is stopped while the activity is paused and resumed
        // when it returns to the foreground.
        partida.requestTimerStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        partida.resumeTimer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // super runs first, and the game is added to the Bundle only while puedeGuardar is still
        // true.
        if (puedeGuardar) {
            partida.saveInstanceState(outState);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        tablero.release();
    }

    /**
     * Returns without effect when opciones has no save button. A solved game disables the button
     * and fades it to 0.2 alpha.
     */
    public void actualizarBotonGuardar() {
        if (guardarButton != null) {
            guardarButton.setEnabled(!partida.isSolved());
            guardarButton.setAlpha(partida.isSolved() ? 0.2f : 1.0f);
        }
    }

    public void actualizarBotonMarcar() {
        int color;

        // The mark button is found lazily inside teclado and cached, because it is not cached in
        // inicializarVistas.
        if (marcarSeleccionadaButton == null && teclado != null) {
            marcarSeleccionadaButton = teclado.findViewById(R.id.boton_marcar_seleccionada);
        }

        if (marcarSeleccionadaButton != null) {

            if (partida.isMarkMode()) {

                color = ResourcesCompat.getColor(getResources(), R.color.colorCasillaSeleccionada, null);

            } else {

                color = Color.WHITE;
            }

            // MULTIPLY with white leaves the icon unchanged. In mark mode the icon is tinted with
            // the selected-cell color instead.
            marcarSeleccionadaButton.getDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }

    }

    public void actualizarTextoComprobarAuto() {
        if (comprobarAutoButton != null) {
            if (partida.isAutoCheck()) {
                comprobarAutoButton.setText(getString(R.string.boton_comprobar_auto_on));
            } else {
                comprobarAutoButton.setText(getString(R.string.boton_comprobar_auto_off));
            }
        }
    }

    public void actualizarCandidatos() {
        // Does nothing until inicializarVistas has assigned candidatos.
        if (candidatos != null && tablero != null) {
            candidatos.actualizarTeclado(tablero, partida);
        }
    }

    /**
     * Each button is enabled only when its side of the history is non-empty and the game is
     * unsolved. The alpha is read back from isEnabled, so a disabled icon always drops to 100 of
     * 255.
     */
    public void actualizarBotonesDeshacer() {

        if (deshacerButton != null) {
            deshacerButton.setEnabled(!partida.getUndoHistory().isAtStart() && !partida.isSolved());
            deshacerButton.getDrawable().setAlpha(deshacerButton.isEnabled() ? 255 : 100);
        }

        if (rehacerButton != null) {
            rehacerButton.setEnabled(!partida.getUndoHistory().isAtEnd() && !partida.isSolved());
            rehacerButton.getDrawable().setAlpha(!rehacerButton.isEnabled() ? 100 : 255);
        }
    }

    public GameController getPartida() {
        return partida;
    }


    public ViewGroup getTeclado() {
        return teclado;
    }

    public ViewGroup getCandidatos() {
        return candidatos;
    }


    /**
     * true lets the sensor rotate the screen freely. false locks whatever orientation the device
     * is in at that moment, and anything that is not landscape is treated as portrait. Example:
     * calling it with false while in landscape keeps the screen in landscape until it is called
     * again with true.
     */
    public void actualizarOrientacion(boolean actualizar) {
        if (actualizar) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        if (rotarButton != null) {
            rotarButton.setText(actualizar ? R.string.boton_rotar_on : R.string.boton_rotar_off);
        }
    }

    /**
     * Ignored when timerView is null, which is the case in untimed games. The shared builder is
     * emptied, refilled with the prefix, and passed together with the raw timer value to
     * TimeFormatter.formatTime.
     */
    public void actualizarTemporizador(int timer) {
        if (timerView != null) {
            timerBuilder.setLength(0);
            timerBuilder.append(timerPrefix);
            timerView.setText(TimeFormatter.formatTime(timerBuilder, timer));
        }
    }
}
