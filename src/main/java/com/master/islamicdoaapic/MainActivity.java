/*
 * Shows the activity_main layout and makes each of its five buttons start one gallery activity
 * through an explicit Intent built in opens.
 */
package com.master.islamicdoaapic;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The menu that the splash opens: one button for each of the five galleries.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        opens(R.id.islamic_photo, Islamic_Photo.class);
        opens(R.id.ayat_photo, Ayat_photo.class);
        opens(R.id.el_zeker_estjfar, El_Zeker_Estjfar.class);
        opens(R.id.salah_nape_photo, Salah_Nape_Photo.class);
        opens(R.id.the_doaa_photo, The_Doaa_Photo.class);
    }

    /**
     * The button id must be in activity_main, because findViewById gives null for a missing view
     * and setOnClickListener would then throw.
     */
    private void opens(int buttonId, Class<?> gallery) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, gallery)));
    }
}
