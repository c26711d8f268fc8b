/*
 * Shows the daftar_lagu string array as a plain list. A tap stores the chosen title and its
 * position plus one in the static DetailActivity.sData and then starts DetailActivity, so the
 * player takes its track from that field rather than from the intent. Back opens ExitActivity
 * instead of leaving, and the static fa holds this instance so that screen can finish it.
 */
package com.vallatia.ikilagu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen. It lists the twelve tracks and opens the player on the one tapped.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Finished by ExitActivity's exit button.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each creation overwrites fa, so it refers to the most recent instance.
        fa = this;

        final String[] lagu = getResources().getStringArray(R.array.daftar_lagu);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lagu));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Track numbers are 1-based.
                DetailActivity.sData = new DataModel(lagu[position], position + 1);
                // sData is assigned before this start so the new player can read it: for example,
                // position 2 gives track 3.
                startActivity(new Intent(MainActivity.this, DetailActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // There is no call to super, so back never closes this screen directly; only
        // ExitActivity's exit finishes it.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
