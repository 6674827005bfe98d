/*
 * Shows the stored high score, its date and the player's name from the "Score" preferences. A
 * reset button opens a confirm dialog whose yes button erases the scores and relocks the levels.
 */
package com.fensarel.bardur.spaceflight;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class HighscoreActivity extends ActionBarActivity {
    SharedPreferences sp;
    SharedPreferences.Editor spEd;
    TextView tv;
    Dialog dialog;
    SharedPreferences unlockSp;
    SharedPreferences.Editor unlockSpEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highscore);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sp = getSharedPreferences("Score", MODE_PRIVATE);
        spEd = sp.edit();
        // Defaults apply when no game has stored a score: 0 for the score and empty text for date
        // and name.
        int score = sp.getInt("HighScoreint", 0);
        String date = sp.getString("Date", "");
        String name = sp.getString("Name", "");
        String info = getResources().getString(R.string.highscore) + "\n" + score + "\n\n" +
                getResources().getString(R.string.date) + "\n" + date + "\n\n"
                + getResources().getString(R.string.name) + "\n" + name;
        tv = (TextView) findViewById(R.id.highscoreText);
        tv.setGravity(Gravity.CENTER);
        tv.setText(info);
        unlockSp = getSharedPreferences("Unlockable", MODE_PRIVATE);
        unlockSpEditor = unlockSp.edit();
        dialog = new Dialog(HighscoreActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rategame);
        // A black background at alpha 20 lets the screen show through around the dialog content.
        Drawable d = new ColorDrawable(Color.BLACK);
        d.setAlpha(20);
        dialog.getWindow().setBackgroundDrawable(d);

        Button resetGameButton = (Button) findViewById(R.id.resetgame);
        resetGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.show();
            }
        });
        Button noResetButton = (Button) dialog.findViewById(R.id.noButton);
        noResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button yesResetButton = (Button) dialog.findViewById(R.id.yesButton);
        yesResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every key in "Score", including the name and date, and empties the shown
                // text. It then resets both unlock keys, so the next game starts at LevelOne with
                // nothing unlocked.
                spEd.clear();
                spEd.apply();
                tv.setText("");
                unlockSpEditor.putInt("unlock_level", 0);
                unlockSpEditor.putInt("which_level", 0);
                unlockSpEditor.apply();
                dialog.dismiss();
            }
        });
    }
}
