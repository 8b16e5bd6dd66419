/*
 * How-to-play screen: the rules of the game as a scrolling text under the toolbar.
 */
package com.torvetro.sudoku.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.torvetro.sudoku.R;

public class ComoJugarActivity extends AdMobBannerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_como_jugar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
