/*
 * Load screen. Lists the files saved under files/<carpeta_guardados>, refreshed each time the
 * screen comes back to the front. A tap opens the file in JuegoActivity; a long tap asks before
 * deleting it, and DeleteLevelClickListener carries the chosen position to deleteSavedBoard.
 */
package com.torvetro.sudoku.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.settings.GameStorage;

import com.torvetro.sudoku.R;

import java.io.File;
import java.util.Arrays;

public class CargarNivelActivity extends AdMobBannerActivity
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView lista;
    private String[] partidas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargar_nivel);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        lista = findViewById(R.id.lista_partidas);
        lista.setOnItemClickListener(this);
        lista.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        actualizarLista();
    }

    private void actualizarLista() {
        // list() is null while nothing has been saved, as the folder does not exist yet.
        partidas = new File(getFilesDir(), getString(R.string.carpeta_guardados)).list();
        if (partidas == null)
            partidas = new String[0];
        Arrays.sort(partidas);
        lista.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, partidas));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, JuegoActivity.class);
        intent.putExtra("JuegoActivity.archivo", partidas[position]);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialogo_borrar_partida_titulo)
                .setMessage(partidas[position])
                .setPositiveButton(android.R.string.yes, new DeleteLevelClickListener(this, position))
                .setNegativeButton(android.R.string.no, null)
                .show();
        return true;
    }

    final void deleteSavedBoard(int position) {
        GameStorage.deleteFile(this, partidas[position], false);
        actualizarLista();
    }
}
