/*
 * Shows the explanation screen for one solving technique. The caller passes the R.id of a
 * technique button as an int extra, and a switch maps that id to a layout and a title string. A
 * missing or unknown id matches no case, so no content view is set. A null intent returns right
 * after the base class setup.
 */
package com.torvetro.sudoku.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.torvetro.sudoku.R;

public class MostrarTecnicaActivity extends AdMobBannerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        // Both values stay -1 unless a case matches, and layout alone decides whether anything is
        // shown.
        int layout = -1;
        int titulo = -1;

        // The extra defaults to -1 when it is absent, and -1 matches none of the cases below.
        switch (intent.getIntExtra("MostrarTecnicaActivity.intentExtraBoton", -1)) {
            case R.id.boton_unicos:
                layout = R.layout.activity_tecnica_unicos;
                titulo = R.string.unicos;
                break;
            case R.id.boton_bloqueados:
                layout = R.layout.activity_tecnica_bloqueados;
                titulo = R.string.bloqueados_y_barrido;
                break;
            case R.id.boton_barrido:
                layout = R.layout.activity_tecnica_barrido;
                titulo = R.string.barrido;
                break;
            case R.id.boton_subconjuntos_ocultos:
                layout = R.layout.activity_tecnica_subconjuntos_ocultos;
                titulo = R.string.subconjuntos_ocultos;
                break;
            case R.id.boton_subconjuntos_desnudos:
                layout = R.layout.activity_tecnica_subconjuntos_desnudos;
                titulo = R.string.subconjuntos_desnudos;
                break;
            case R.id.boton_interseccion_fila_region:
                layout = R.layout.activity_tecnica_interseccion_linea_region;
                titulo = R.string.interseccion_linea_region;
                break;
            case R.id.boton_xwing:
                layout = R.layout.activity_tecnica_x_wing;
                titulo = R.string.x_wing;
                break;
            case R.id.boton_cadenas_coloreadas:
                layout = R.layout.activity_tecnica_cadenas_coloreadas;
                titulo = R.string.cadenas_coloreadas;
                break;
            case R.id.boton_xy_wing:
                layout = R.layout.activity_tecnica_xywing;
                titulo = R.string.xy_wing;
                break;
            case R.id.boton_xyz_wing:
                layout = R.layout.activity_tecnica_xyz_wing;
                titulo = R.string.xyz_wing;
                break;
            case R.id.boton_cadena_xy:
                layout = R.layout.activity_tecnica_cadena_xy;
                titulo = R.string.cadena_xy;
                break;
            case R.id.boton_par_remoto:
                layout = R.layout.activity_tecnica_par_remoto;
                titulo = R.string.par_remoto;
                break;
            case R.id.boton_rectangulo_unicidad:
                layout = R.layout.activity_tecnica_rectangulo_unicidad;
                titulo = R.string.rectangulo_unicidad;
                break;
            case R.id.boton_pez_espada:
                layout = R.layout.activity_tecnica_pez_espada;
                titulo = R.string.pez_espada;
                break;
            case R.id.boton_medusa:
                layout = R.layout.activity_tecnica_medusa;
                titulo = R.string.medusa;
                break;
        }

        // The toolbar is looked up in the chosen layout and used without a null check, so every
        // technique layout must contain R.id.toolbar. The title is set before the toolbar is
        // passed to setSupportActionBar().
        if (layout != -1) {
            setContentView(layout);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(titulo);
            setSupportActionBar(toolbar);
        }

    }
}
