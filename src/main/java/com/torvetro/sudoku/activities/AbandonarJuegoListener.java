/*
 * Positive button of the leave-game dialog. It clears puedeGuardar so the game is not written into
 * the Bundle, then opens difficulty selection.
 */
package com.torvetro.sudoku.activities;

import android.content.DialogInterface;

class AbandonarJuegoListener implements DialogInterface.OnClickListener {

    final JuegoActivity actividad;

    AbandonarJuegoListener(JuegoActivity actividad) {
        this.actividad = actividad;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        actividad.puedeGuardar = false;
        actividad.reiniciarSeleccionDificultad();

    }
}
