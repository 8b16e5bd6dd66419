/*
 * Difficulty screen. Each of the four level buttons starts JuegoActivity with the level's ordinal
 * and the timer setting, which the switch shows and saves on every click. The records button
 * shows the best time of each level in a dialog; a level without a record shows an empty time.
 */
package com.torvetro.sudoku.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.settings.GameSettings;
import app.settings.TimeFormatter;
import app.sudoku.game.GameController;

import com.torvetro.sudoku.R;

/**
 * The banner and ad state come from AdMobBannerActivity, so super.onCreate must run before this
 * class touches any views.
 */
public class ElegirDificultadActivity extends AdMobBannerActivity {

    /**
     * Package-private so DifficultyTimerSaveClickListener can read the checked state on each
     * click.
     */
    SwitchCompat timerSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any findViewById call, which would return null without it.
        setContentView(R.layout.activity_elegir_dificultad);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.boton_facil).setOnClickListener(new DifficultyEasyClickListener(this));
        findViewById(R.id.boton_normal).setOnClickListener(new DifficultyNormalClickListener(this));
        findViewById(R.id.boton_dificil).setOnClickListener(new DifficultyHardClickListener(this));
        findViewById(R.id.boton_muy_dificil).setOnClickListener(new DifficultyExpertClickListener(this));
        findViewById(R.id.boton_records).setOnClickListener(new DifficultyRecordsClickListener(this));

        timerSwitch = findViewById(R.id.switch_tiempo);
        // The switch starts from the stored setting, and each click saves the new state, so the
        // switch and the stored value stay the same.
        timerSwitch.setChecked(GameSettings.isTimerEnabled(this));
        timerSwitch.setOnClickListener(new DifficultyTimerSaveClickListener(this));
    }

    private void empezarJuego(GameController.Difficulty dificultad) {
        Intent intent = new Intent(this, JuegoActivity.class);
        // The level is sent as its ordinal, so its meaning depends on the declaration order of
        // Difficulty.
        intent.putExtra("JuegoActiviy.dificultad", dificultad.ordinal());
        // Reads the stored setting rather than the switch. Both hold the same value because every
        // click on the switch saves it.
        intent.putExtra("JuegoActivity.con_tiempo", GameSettings.isTimerEnabled(this));
        startActivity(intent);
    }

    /**
     * The four start methods differ only in the level they pass. Each is called by its own click
     * listener.
     */
    final void startEasyGame() {
        empezarJuego(GameController.Difficulty.FACIL);
    }

    final void startNormalGame() {
        empezarJuego(GameController.Difficulty.NORMAL);
    }

    final void startHardGame() {
        empezarJuego(GameController.Difficulty.DIFICIL);
    }

    final void startExpertGame() {
        empezarJuego(GameController.Difficulty.MUY_DIFICIL);
    }

    private void mostrarRecord(View vista, int id, GameController.Difficulty dificultad) {
        // formatTime gives an empty text for -1, the value of a level without a record.
        TextView texto = vista.findViewById(id);
        texto.setText(TimeFormatter.formatTime(new StringBuilder(), GameSettings.getBestTime(this, dificultad)));
    }

    final void showRecords() {
        // Inflated with no parent, because setView places it inside the dialog.
        View vista = getLayoutInflater().inflate(R.layout.dialogo_records, null);
        AlertDialog dialogo = new AlertDialog.Builder(this)
                .setTitle(R.string.records)
                .setView(vista)
                .create();

        // The times are filled in after create and before show. The view is already the dialog's
        // content, so they appear when the dialog opens.
        mostrarRecord(vista, R.id.record_facil, GameController.Difficulty.FACIL);
        mostrarRecord(vista, R.id.record_normal, GameController.Difficulty.NORMAL);
        mostrarRecord(vista, R.id.record_dificil, GameController.Difficulty.DIFICIL);
        mostrarRecord(vista, R.id.record_muy_dificil, GameController.Difficulty.MUY_DIFICIL);

        // The listener receives the dialog that was just built, so the close button acts on that
        // same instance.
        vista.findViewById(R.id.cerrar_records).setOnClickListener(new DifficultyDialogDismissClickListener(this, dialogo));
        dialogo.show();
    }
}
