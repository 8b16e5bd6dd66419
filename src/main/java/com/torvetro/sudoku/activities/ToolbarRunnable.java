/*
 * Posted by onClickMasOpciones with a 100 ms delay, so that showOverflowMenu() is called on the
 * activity's toolbar only after the toolbar has been added.
 */
package com.torvetro.sudoku.activities;

class ToolbarRunnable implements Runnable {

    final JuegoActivity actividad;

    ToolbarRunnable(JuegoActivity actividad) {
        this.actividad = actividad;
    }

    @Override
    public void run() {

        actividad.toolbar.showOverflowMenu();

    }
}
