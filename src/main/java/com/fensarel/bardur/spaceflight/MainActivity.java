/*
 * Sets up the launcher: it hides the action bar, goes full screen, shows its layout and starts the
 * shared AudioManager with the application context. It then wires four buttons so that each opens
 * its own screen. The AudioManager is torn down in onDestroy, so its life matches this activity's
 * life.
 */
package com.fensarel.bardur.spaceflight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * Launcher screen. It starts the AudioManager for the whole app and opens the other screens.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // The application context is passed rather than this activity, so the audio setup is not
        // tied to the launcher's own context.
        AudioManager.getInstance().initialize(getApplicationContext());

        openOnClick(R.id.playButton, GameActivity.class);
        openOnClick(R.id.highscoreButton, HighscoreActivity.class);
        openOnClick(R.id.soundButton, SoundActivity.class);
        openOnClick(R.id.unlockablesButton, UnlockablesActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; every click builds a new Intent
     * for that activity class.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the initialize call in onCreate.
        AudioManager.getInstance().Destroy();
    }
}
