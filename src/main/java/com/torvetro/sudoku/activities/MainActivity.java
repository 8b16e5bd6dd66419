/*
 * Start screen. Each button gets a listener object that holds this activity and calls one of its
 * package-private methods, and the options menu offers the same actions. On creation, if the
 * saved-instance file exists, JuegoActivity is launched at once with an extra asking it to load
 * that state; JuegoActivity deletes this file when leaving for difficulty selection. The
 * remove-ads and more-games entries are shown or hidden both as buttons and as menu items,
 * according to shouldShowAds() and isBillingReady() from the base class.
 */
package com.torvetro.sudoku.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.support.CompartirUtil;
import app.support.MasJuegosUtil;

import com.torvetro.sudoku.R;

import java.io.File;

public class MainActivity extends AdMobBannerActivity {

    private Button quitarAnunciosButton;
    private Button masJuegosButton;

    /**
     * None of the lookups is checked, so activity_main must contain all seven ids.
     */
    private void configurarBotones(){
        findViewById(R.id.jugar).setOnClickListener(new MainPlayClickListener(this));

        findViewById(R.id.como_jugar).setOnClickListener(new MainHowToPlayClickListener(this));

        findViewById(R.id.cargar).setOnClickListener(new MainLoadClickListener(this));

        findViewById(R.id.tecnicas).setOnClickListener(new MainTechniquesClickListener(this));

        findViewById(R.id.compartir).setOnClickListener(new MainShareClickListener(this));

        findViewById(R.id.mas_juegos).setOnClickListener(new MainMoreGamesClickListener(this));

        findViewById(R.id.remove_ads).setOnClickListener(new MainRemoveAdsClickListener(this));
    }

    final void abrirCargar() {
        startActivity(new Intent(this, CargarNivelActivity.class));
    }

    final void abrirComoJugar() {
        startActivity(new Intent(this, ComoJugarActivity.class));
    }

    final void compartir() {
        CompartirUtil.compartir(this, R.string.compartir_enlace, R.string.compartir_titulo_chooser);
    }

    final void abrirDificultad() {
        startActivity(new Intent(this, ElegirDificultadActivity.class));
    }

    final void abrirMasJuegos() {

        MasJuegosUtil.abrir(this);
    }

    private void abrirPrivacidad() {
        startActivity(new Intent(this, PrivacidadActivity.class));
    }

    final void abrirTecnicas() {
        startActivity(new Intent(this, ElegirTecnicaActivity.class));
    }

    final void quitarAnuncios() {
            gestorCompras.purchaseAdRemoval(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, with the admob_app_id string as its argument.
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id));

        super.onCreate(savedInstanceState);


        // Si el archivo de guardado instance existe se abre la actividad JuegoActivity
        if(new File(getFilesDir(), File.separator +
                getString(R.string.archivo_saved_instance)).exists()){

            Intent intent = new Intent(this, JuegoActivity.class);
            intent.putExtra("JuegoActivity.cargar_saved_instance", true);
            startActivity(intent);
        }

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        configurarBotones();

            // These two buttons are cached for the show and hide overrides below, which use them
            // without null checks. Those overrides must therefore not run before this point.
            quitarAnunciosButton = findViewById(R.id.remove_ads);
            masJuegosButton = findViewById(R.id.mas_juegos);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);


            // Items removed here can be removed again in onMenuOpened, which re-evaluates both
            // conditions each time the menu opens.
            if (!shouldShowAds()) {
                menu.removeItem(R.id.menu_main_remove_ads);
            }

            if (isBillingReady()) {
                menu.removeItem(R.id.menu_main_mas_juegos);
            }

        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        if (menu != null) {
            if (!shouldShowAds()) {
                menu.removeItem(R.id.menu_main_remove_ads);
            }

            if (isBillingReady()) {
                menu.removeItem(R.id.menu_main_mas_juegos);
            }
        }

        return super.onMenuOpened(featureId, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_main_nuevo_juego:
                abrirDificultad();
                return true;
            case R.id.menu_main_como_jugar:
                abrirComoJugar();
                return true;
            case R.id.menu_main_cargar:
                abrirCargar();
                return true;
            case R.id.menu_main_tecnicas:
                abrirTecnicas();
                return true;
            case R.id.menu_main_enviar:
                compartir();
                return true;
            case R.id.menu_main_mas_juegos:
                abrirMasJuegos();
                return true;
            case R.id.menu_main_remove_ads:
                quitarAnuncios();
                return true;
            case R.id.menu_main_privacidad:
                abrirPrivacidad();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void mostrarBotonQuitarAnuncios() {
        super.mostrarBotonQuitarAnuncios();


        quitarAnunciosButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void mostrarBotonesAnuncios() {
        super.mostrarBotonesAnuncios();

        masJuegosButton.setVisibility(View.VISIBLE);
        masJuegosButton.requestLayout();

        // After more-games is shown, remove-ads follows shouldShowAds(), so a user without ads
        // never sees the remove-ads button.
        if (shouldShowAds()) {
            mostrarBotonQuitarAnuncios();
        } else {
            ocultarBotonQuitarAnuncios();
        }
    }

    @Override
    public void ocultarBotonQuitarAnuncios() {
        super.ocultarBotonQuitarAnuncios();


        quitarAnunciosButton.setVisibility(View.GONE);
    }

    @Override
    public void ocultarBotonesAnuncios() {
        super.ocultarBotonesAnuncios();

        ocultarBotonQuitarAnuncios();

        masJuegosButton.setVisibility(View.GONE);
        masJuegosButton.requestLayout();
    }


}
