/*
 * Exercises each menu screen by opening it directly, clicking its views, menu items and dialog
 * buttons, and checking the intents it starts, the dialogs and toasts it shows, and the files and
 * settings it leaves. Helpers build activities, take the next started intent and search a view
 * tree for a given text. Game screens are compared cell by cell to show that a saved or left game
 * reopens with the same board.
 */
package com.torvetro.sudoku.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.settings.GameSettings;
import app.sudoku.game.GameController;

import com.torvetro.sudoku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The menu screens, driven through their own buttons, menu items and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    /**
     * setup() takes the activity through creation to a resumed, visible state.
     */
    private static <T extends Activity> T abrir(Class<T> clase) {
        return Robolectric.buildActivity(clase).setup().get();
    }

    /**
     * Removes and returns the oldest intent the activity started, or null when none is left, so
     * successive calls see successive starts.
     */
    private static Intent siguiente(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertAbre(Class<?> clase, Intent intent) {
        assertEquals(clase.getName(), intent.getComponent().getClassName());
    }

    /**
     * Depth-first search for a TextView whose text equals texto, compared as strings so styled
     * text still matches; a TextView with other text ends its branch.
     */
    private static boolean muestra(View vista, CharSequence texto) {
        if (vista instanceof TextView)
            return texto.toString().equals(((TextView) vista).getText().toString());
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                if (muestra(((ViewGroup) vista).getChildAt(i), texto))
                    return true;
        return false;
    }

    /**
     * Compares the values of all 81 cells of the two games' boards.
     */
    private static void assertMismoTablero(JuegoActivity una, JuegoActivity otra) {
        for (int i = 0; i < 81; i++)
            assertEquals(una.getPartida().getBoard().cellAt(i / 9, i % 9).value,
                    otra.getPartida().getBoard().cellAt(i / 9, i % 9).value);
    }

    @Test
    public void mainButtonsAndMenuItemsOpenWhatTheyName() {
        MainActivity main = abrir(MainActivity.class);
        int[] botones = {R.id.jugar, R.id.como_jugar, R.id.cargar, R.id.tecnicas, R.id.compartir, R.id.mas_juegos};
        int[] opciones = {R.id.menu_main_nuevo_juego, R.id.menu_main_como_jugar, R.id.menu_main_cargar,
                R.id.menu_main_tecnicas, R.id.menu_main_enviar, R.id.menu_main_mas_juegos};
        // The button and the menu item at each index must start intents equal under filterEquals,
        // which compares action, data, type, component and categories but not extras.
        Intent[] abiertos = new Intent[botones.length];
        for (int i = 0; i < botones.length; i++) {
            main.findViewById(botones[i]).performClick();
            // Taken right after each click because siguiente removes the intent, leaving the next
            // one for the menu item.
            abiertos[i] = siguiente(main);
            shadowOf(main).clickMenuItem(opciones[i]);
            assertTrue(abiertos[i].filterEquals(siguiente(main)));
        }
        assertAbre(ElegirDificultadActivity.class, abiertos[0]);
        assertAbre(ComoJugarActivity.class, abiertos[1]);
        assertAbre(CargarNivelActivity.class, abiertos[2]);
        assertAbre(ElegirTecnicaActivity.class, abiertos[3]);
        // Sharing opens a chooser that wraps an ACTION_SEND intent carrying the share text.
        assertEquals(Intent.ACTION_CHOOSER, abiertos[4].getAction());
        Intent envio = abiertos[4].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals(main.getString(R.string.compartir_enlace), envio.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Intent.ACTION_VIEW, abiertos[5].getAction());
        assertEquals(main.getString(R.string.mas_juegos_enlace), abiertos[5].getDataString());

        shadowOf(main).clickMenuItem(R.id.menu_main_privacidad);
        assertAbre(PrivacidadActivity.class, siguiente(main));

        // The remove-ads item starts the purchase, which the billing stand-in answers unpaid.
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is drained before and after the click so the purchase request and its unpaid
        // answer are both handled before the toast is read.
        shadowOf(main).clickMenuItem(R.id.menu_main_remove_ads);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.toast_compra_fallida), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGameLeftRunningReopensAtTheNextStart() {
        // A game built without extras is paused, has its state saved and is stopped, as when the
        // user leaves it; the next main screen then starts it at once, flagged to load that state.
        ActivityController<JuegoActivity> juego = Robolectric.buildActivity(JuegoActivity.class).setup();
        juego.pause().saveInstanceState(new Bundle()).stop();
        Intent intent = siguiente(abrir(MainActivity.class));
        assertAbre(JuegoActivity.class, intent);
        assertTrue(intent.getBooleanExtra("JuegoActivity.cargar_saved_instance", false));
        assertMismoTablero(juego.get(), Robolectric.buildActivity(JuegoActivity.class, intent).setup().get());
    }

    @Test
    public void difficultyStartsEachLevelWithTheSavedTimerSwitch() {
        ElegirDificultadActivity dificultad = abrir(ElegirDificultadActivity.class);
        // Timing switched on once must hold for every level button that follows.
        dificultad.findViewById(R.id.switch_tiempo).performClick();
        int[] botones = {R.id.boton_facil, R.id.boton_normal, R.id.boton_dificil, R.id.boton_muy_dificil};
        for (int i = 0; i < botones.length; i++) {
            dificultad.findViewById(botones[i]).performClick();
            Intent juego = siguiente(dificultad);
            assertAbre(JuegoActivity.class, juego);
            // Button i sends the ordinal of the i-th difficulty, which is simply i.
            assertEquals(GameController.Difficulty.values()[i].ordinal(), juego.getIntExtra("JuegoActiviy.dificultad", -1));
            assertTrue(juego.getBooleanExtra("JuegoActivity.con_tiempo", false));
        }

        // A new screen shows the saved state, and switching it off starts untimed games.
        dificultad = abrir(ElegirDificultadActivity.class);
        TextView interruptor = dificultad.findViewById(R.id.switch_tiempo);
        // The switch state is stored, so a freshly opened screen shows it still on.
        assertTrue(((android.widget.Checkable) interruptor).isChecked());
        interruptor.performClick();
        dificultad.findViewById(R.id.boton_facil).performClick();
        assertFalse(siguiente(dificultad).getBooleanExtra("JuegoActivity.con_tiempo", true));
    }

    @Test
    public void recordsShowTheBestTimeOfEachLevelAndClose() {
        ElegirDificultadActivity dificultad = abrir(ElegirDificultadActivity.class);
        // 125 seconds shows as 02:05, two minutes and five seconds, while a level with no record
        // shows empty text.
        GameSettings.saveBestTime(dificultad, GameController.Difficulty.DIFICIL, 125);
        dificultad.findViewById(R.id.boton_records).performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertEquals("02:05", ((TextView) dialogo.findViewById(R.id.record_dificil)).getText().toString());
        assertEquals("", ((TextView) dialogo.findViewById(R.id.record_facil)).getText().toString());
        dialogo.findViewById(R.id.cerrar_records).performClick();
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void loadListsSavedGamesOpensOneAndDeletesOneAfterConfirming() throws Exception {
        JuegoActivity juego = abrir(JuegoActivity.class);
        juego.findViewById(R.id.boton_guardar).performClick();
        File carpeta = new File(juego.getFilesDir(), juego.getString(R.string.carpeta_guardados));
        File guardada = carpeta.listFiles()[0];
        // Copying the activity's save under another name gives the list two entries.
        File primera = new File(carpeta, "2024-01-01-10-00-00");
        Files.copy(guardada.toPath(), primera.toPath());
        CargarNivelActivity cargar = abrir(CargarNivelActivity.class);
        ListView lista = cargar.findViewById(R.id.lista_partidas);
        assertEquals(2, lista.getCount());

        // Position 1 is the activity's own save and position 0 the copy, as the clicks in this
        // test rely on.
        lista.performItemClick(null, 1, 1);
        Intent intent = siguiente(cargar);
        assertAbre(JuegoActivity.class, intent);
        assertEquals(guardada.getName(), intent.getStringExtra("JuegoActivity.archivo"));
        assertMismoTablero(juego, Robolectric.buildActivity(JuegoActivity.class, intent).setup().get());

        // A long click asks before deleting, so the file stays until the positive button is
        // pressed; then it is removed and the list shrinks to one entry.
        lista.getOnItemLongClickListener().onItemLongClick(lista, null, 0, 0);
        assertTrue(primera.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(primera.exists());
        assertEquals(1, lista.getCount());
    }

    @Test
    public void eachTechniqueButtonOpensItsExplanationUnderItsTitle() {
        // botones and textos are parallel arrays: button i must open a screen titled with its own
        // label and showing text i.
        int[] botones = {R.id.boton_unicos, R.id.boton_bloqueados, R.id.boton_barrido,
                R.id.boton_subconjuntos_ocultos, R.id.boton_subconjuntos_desnudos,
                R.id.boton_interseccion_fila_region, R.id.boton_xwing, R.id.boton_cadenas_coloreadas,
                R.id.boton_xy_wing, R.id.boton_xyz_wing, R.id.boton_cadena_xy, R.id.boton_par_remoto,
                R.id.boton_rectangulo_unicidad, R.id.boton_pez_espada, R.id.boton_medusa};
        int[] textos = {R.string.texto_tecnica_unicos, R.string.texto_tecnica_bloqueados,
                R.string.texto_tecnica_barrido, R.string.texto_tecnica_subconjuntos_ocultos,
                R.string.texto_tecnica_subconjuntos_desnudos, R.string.texto_tecnica_interseccion_linea_region,
                R.string.texto_tecnica_x_wing, R.string.texto_tecnica_cadenas_coloreadas,
                R.string.texto_tecnica_xywing, R.string.texto_tecnica_xyz_wing, R.string.texto_tecnica_cadena_xy,
                R.string.texto_tecnica_par_remoto, R.string.texto_tecnica_rectangulo_unicidad,
                R.string.texto_tecnica_pez_espada, R.string.texto_tecnica_medusa};
        ElegirTecnicaActivity tecnicas = abrir(ElegirTecnicaActivity.class);
        for (int i = 0; i < botones.length; i++) {
            Button boton = tecnicas.findViewById(botones[i]);
            boton.performClick();
            // The explanation screen is built from the started intent so its toolbar and content
            // can be inspected.
            MostrarTecnicaActivity tecnica = Robolectric.buildActivity(MostrarTecnicaActivity.class,
                    siguiente(tecnicas)).setup().get();
            assertEquals(boton.getText().toString(),
                    ((Toolbar) tecnica.findViewById(R.id.toolbar)).getTitle().toString());
            assertTrue(muestra(tecnica.findViewById(android.R.id.content), tecnica.getString(textos[i])));
        }
    }

    @Test
    public void howToPlayShowsTheRulesAndPrivacyClosesWithItsButton() {
        ComoJugarActivity comoJugar = abrir(ComoJugarActivity.class);
        assertTrue(muestra(comoJugar.findViewById(android.R.id.content), comoJugar.getString(R.string.texto_como_jugar)));

        PrivacidadActivity privacidad = abrir(PrivacidadActivity.class);
        assertTrue(muestra(privacidad.findViewById(android.R.id.content), privacidad.getString(R.string.texto_privacidad)));
        // The close button finishes the privacy screen.
        privacidad.findViewById(R.id.cerrar_privacidad).performClick();
        assertTrue(privacidad.isFinishing());
    }
}
