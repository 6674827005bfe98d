/*
 * Shows which of five unlockables the player has earned. It reads unlock_level from the Unlockable
 * preferences and turns each earned status label green with the unlocked text. Labels above the
 * level keep the text and colour set by the layout.
 */
package com.fensarel.bardur.spaceflight;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;
import android.widget.TextView;

public class UnlockablesActivity extends ActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_unlockables);
        SharedPreferences unlockSp = getSharedPreferences("Unlockable", MODE_PRIVATE);
        // A missing level reads as 0, so nothing shows as unlocked.
        int unlock = unlockSp.getInt("unlock_level",0);

        TextView unlock1Status = (TextView)findViewById(R.id.aliensmasherstatus);
        TextView unlock2Status = (TextView)findViewById(R.id.spacewarriorstatus);
        TextView unlock3Status = (TextView)findViewById(R.id.ufoxwingstatus);
        TextView unlock4Status = (TextView)findViewById(R.id.spacebombstatus);
        TextView unlock5Status = (TextView)findViewById(R.id.stardefenderstatus);

        // The checks add up: level 3 marks the first three labels, and any level of 5 or more
        // marks all five.
        if(unlock > 0){
            unlock1Status.setText(getString(R.string.unlocked));
            unlock1Status.setTextColor(Color.GREEN);
        }
        if(unlock > 1){
            unlock2Status.setText(getString(R.string.unlocked));
            unlock2Status.setTextColor(Color.GREEN);
        }
        if(unlock > 2){
            unlock3Status.setText(getString(R.string.unlocked));
            unlock3Status.setTextColor(Color.GREEN);
        }
        if(unlock > 3){
            unlock4Status.setText(getString(R.string.unlocked));
            unlock4Status.setTextColor(Color.GREEN);
        }
        if(unlock > 4){
            unlock5Status.setText(getString(R.string.unlocked));
            unlock5Status.setTextColor(Color.GREEN);
        }

    }


}
