/*
 * Plays a sound and counts a percentage on screen for about 5.7 seconds, then shows a completion
 * text and image, opens MainActivity and finishes itself. onCreate starts the sound and the timer
 * together, and the timer's callbacks drive both the on-screen count and the hand-off to the next
 * screen.
 */
package com.master.islamicdoaapic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {

    public ProgressBar progressBar;
    public ImageView splashImage;
    public TextView progressText;
    /**
     * This field is static, so every instance shares its value; onFinish and onDestroy reset it
     * to 0.
     */
    public static int progressPercent = 0;
    public MediaPlayer mediaPlayer;
    public CountDownTimer countDownTimer;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The player is kept in a field because onFinish stops it and onDestroy releases it.
        mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.splash_salah);
        mediaPlayer.start();

        progressText = findViewById(R.id.text);
        progressBar = findViewById(R.id.progressBar);
        splashImage = findViewById(R.id.imageView);

        // 5700 ms in 60 ms steps gives about 95 ticks, so the figure climbs to roughly 95% before
        // onFinish replaces it with the completion text.
        countDownTimer = new CountDownTimer(5700, 60) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The figure counts ticks rather than being computed from millisUntilFinished, so
                // it depends on how many ticks actually fire.
                progressPercent++;
                String progressString = "" + progressPercent + "%";
                progressText.setText(progressString);
            }

            @Override
            public void onFinish() {
                progressText.setText(getString(R.string.complete));
                progressBar.setVisibility(View.GONE); // Hide ProgressBar
                splashImage.setImageResource(R.drawable.hero);
                progressPercent = 0;
                // Only stop is called here; release follows in onDestroy, which runs after the
                // finish call below.
                mediaPlayer.stop();
                Intent intent = new Intent(Splash_Screen.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A splash left before its end opens nothing, and its sound and count stop with it.
        countDownTimer.cancel();
        mediaPlayer.release();
        progressPercent = 0;
    }
}
