/*
 * Click handler that passes the tapped view to the technique-selection activity so it can open the
 * technique's detail.
 */
package com.torvetro.sudoku.activities;

import android.view.View;

class TecnicaAccessClickListener implements View.OnClickListener {
    final com.torvetro.sudoku.activities.ElegirTecnicaActivity activity;
    TecnicaAccessClickListener(com.torvetro.sudoku.activities.ElegirTecnicaActivity activity) { this.activity = activity; }
    @Override public void onClick(View view) { activity.openTechniqueDetail(view); }
}
