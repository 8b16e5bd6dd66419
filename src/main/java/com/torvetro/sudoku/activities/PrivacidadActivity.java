/*
 * Privacy screen: the privacy text and a button that closes the screen.
 */
package com.torvetro.sudoku.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.torvetro.sudoku.R;

public class PrivacidadActivity extends AdMobBannerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacidad);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.cerrar_privacidad).setOnClickListener(new PrivacyCloseClickListener(this));
    }
}
