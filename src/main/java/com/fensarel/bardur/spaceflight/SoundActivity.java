/*
 * A settings screen with two checkboxes that store the background-music and sound-effect switches
 * in the SOUNDS preferences. Listeners are attached before the boxes are set from the saved
 * values. If restoring a box changes its state, its listener fires and simply writes back the
 * value it just read.
 */
package com.fensarel.bardur.spaceflight;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class SoundActivity extends ActionBarActivity  {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_soud);
        // Both listeners share one editor. Each commit writes the change at once, so the setting
        // survives even if the screen closes straight away.
        final SharedPreferences sp = getSharedPreferences("SOUNDS", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        CheckBox bMusic = (CheckBox)findViewById(R.id.backgroundMusicCheck);
        bMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both the true branch and the false branch store the box's current state under
                // the same key that the game side reads.
                if(buttonView.isChecked()){
                    editor.putBoolean("BackgroundMusic", true);
                    editor.commit();
                } else {
                    editor.putBoolean("BackgroundMusic", false);
                    editor.commit();
                }
            }
        });

        CheckBox sEffect = (CheckBox)findViewById(R.id.soundEffectCheck);
        sEffect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(buttonView.isChecked()){
                    editor.putBoolean("SoundEffect", true);
                    editor.commit();
                } else {
                    editor.putBoolean("SoundEffect", false);
                    editor.commit();
                }
            }
        });

        // A missing key reads as true, so on first launch both sounds show as enabled.
        if(sp.getBoolean("BackgroundMusic", true))
            bMusic.setChecked(true);
        else
            bMusic.setChecked(false);

        if(sp.getBoolean("SoundEffect", true))
            sEffect.setChecked(true);
        else
            sEffect.setChecked(false);

    }

}
