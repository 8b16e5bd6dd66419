package app.sudoku.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torvetro.sudoku.R;

import app.settings.TimeFormatter;
import app.sudoku.game.GameController;
import app.support.RatingPrompt;

/**
 * Diálogo de fin de partida: dificultad y, en partidas con tiempo, el tiempo y el récord. Cuando
 * toca pedir la valoración del juego, se muestra ese diálogo en su lugar.
 */
public class DialogoFinPartida {

    /**
     * @param umbral     Número de partidas terminadas entre dos peticiones de valoración.
     * @param tiempo     Tiempo de la partida en segundos, o -1.
     * @param mejorTiempo Mejor tiempo anterior de la dificultad, o -1.
     * @param alCerrar   Se ejecuta al cerrar el diálogo.
     * @param alValorar  Se ejecuta tras responder a la petición de valoración.
     * @param alNuevoJuego Se ejecuta al pulsar 'nuevo juego'.
     */
    public static void mostrar(AppCompatActivity activity, int umbral, boolean conTiempo, boolean nuevoRecord,
                               int tiempo, int mejorTiempo, GameController.Difficulty dificultad,
                               Runnable alCerrar, Runnable alValorar, Runnable alNuevoJuego) {
        AlertDialog.Builder valoracion = RatingPrompt.createRatingDialog(activity,
                activity.getPreferences(Context.MODE_PRIVATE), umbral,
                activity.getString(R.string.enlace_valorar), activity.getString(R.string.enlace_valorar_web),
                new Accion(alValorar));
        if (valoracion != null) {
            valoracion.show();
            return;
        }

        StringBuilder mensaje = new StringBuilder(activity.getString(R.string.fin_partida_dificultad));
        mensaje.append(dificultad.getLabel(activity));
        if (conTiempo) {
            mensaje.append('\n').append(activity.getString(R.string.tiempo));
            TimeFormatter.formatTime(mensaje, tiempo);
            mensaje.append('\n');
            if (nuevoRecord)
                mensaje.append(activity.getString(R.string.fin_partida_nuevo_record));
            else
                TimeFormatter.formatTime(mensaje.append(activity.getString(R.string.fin_partida_mejor_tiempo)), mejorTiempo);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.fin_partida_titulo);
        builder.setMessage(mensaje.toString());
        builder.setPositiveButton(R.string.fin_partida_nuevo_juego, new Accion(alNuevoJuego));
        builder.setNegativeButton(R.string.fin_partida_cerrar, new Accion(alCerrar));
        builder.show();
    }

    /**
     * Ejecuta la acción de un botón del diálogo o de la respuesta a la valoración.
     */
    private static class Accion implements DialogInterface.OnClickListener, RatingPrompt.RatingCallback {
        private final Runnable accion;

        Accion(Runnable accion) {
            this.accion = accion;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            accion.run();
        }

        @Override
        public void onResult(RatingPrompt.RatingResult result) {
            accion.run();
        }
    }
}
