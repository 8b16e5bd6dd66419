/*
 * Shows the advice dialog only while GameSettings has it switched on. The negative button's
 * listener switches the setting off, so every later call to inicializar returns before any dialog
 * is built.
 */
package app.sudoku.common;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.sudoku.R;

import app.settings.GameSettings;

/**
 * Muestra el consejo al empezar una partida, hasta que el usuario pide no verlo más.
 */
public class InicializadorApp {

    public static void inicializar(AppCompatActivity activity) {
        if (!GameSettings.isShowAdviceDialog(activity))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.consejo_titulo);
        builder.setMessage(R.string.consejo_mensaje);
        // A null listener still lets the button close the dialog, but leaves the setting on, so
        // the advice comes back on the next call.
        builder.setPositiveButton(R.string.consejo_aceptar, null);
        builder.setNegativeButton(R.string.consejo_no_mostrar, new NoMostrarListener(activity));
        builder.show();
    }

    /**
     * Desactiva el consejo para las próximas partidas.
     */
    private static class NoMostrarListener implements DialogInterface.OnClickListener {
        /**
         * Kept so that onClick has a Context for saving the setting.
         */
        private final AppCompatActivity activity;

        NoMostrarListener(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            GameSettings.setShowAdviceDialog(activity, false);
        }
    }
}
