/*
 * Neutral button of the leave-game dialog. It saves through the controller first, then leaves the
 * same way as the abandon button: it clears puedeGuardar and calls reiniciarSeleccionDificultad.
 */
package com.torvetro.sudoku.activities;

import android.content.DialogInterface;

class GuardarYAbandonarListener implements DialogInterface.OnClickListener {

    final JuegoActivity actividad;

    GuardarYAbandonarListener(JuegoActivity actividad) {
        this.actividad = actividad;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        actividad.partida.saveGame();

        actividad.puedeGuardar = false;
        actividad.reiniciarSeleccionDificultad();

    }
}
