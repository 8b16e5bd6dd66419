/*
 * Technique list. Each of the fifteen buttons opens MostrarTecnicaActivity, passing its own id,
 * which MostrarTecnicaActivity maps to the explanation layout and its title.
 */
package com.torvetro.sudoku.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.torvetro.sudoku.R;

public class ElegirTecnicaActivity extends AdMobBannerActivity {

    /**
     * Ids of the fifteen technique buttons. A button whose id is not in this array gets no
     * listener.
     */
    private static final int[] BOTONES = {
            R.id.boton_unicos, R.id.boton_bloqueados, R.id.boton_barrido,
            R.id.boton_subconjuntos_ocultos, R.id.boton_subconjuntos_desnudos,
            R.id.boton_interseccion_fila_region, R.id.boton_xwing, R.id.boton_cadenas_coloreadas,
            R.id.boton_xy_wing, R.id.boton_xyz_wing, R.id.boton_cadena_xy, R.id.boton_par_remoto,
            R.id.boton_rectangulo_unicidad, R.id.boton_pez_espada, R.id.boton_medusa
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elegir_tecnica);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Each button gets its own listener object, built around this activity.
        for (int boton : BOTONES)
            findViewById(boton).setOnClickListener(new TecnicaAccessClickListener(this));
    }

    /**
     * Only the tapped view's id is passed on, so the button's id alone decides which technique is
     * shown.
     */
    final void openTechniqueDetail(View view) {
        Intent intent = new Intent(this, MostrarTecnicaActivity.class);
        // The id is sent as an int extra under this key.
        intent.putExtra("MostrarTecnicaActivity.intentExtraBoton", view.getId());
        startActivity(intent);
    }
}
