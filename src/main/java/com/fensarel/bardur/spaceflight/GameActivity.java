/*
 * Runs one play session. onCreate reads the sound, score and unlock preferences, builds the game
 * view and a name-entry dialog, and starts LoadViewTask. That task builds the level scene picked
 * by "which_level", pushes it on the scene manager and swaps the loading screen for the game view.
 * A worker thread in GameView renders and updates the top scene at up to 30 frames a second until
 * the scene reports game over. It then totals the points, stores a new high score and unlock
 * level, and draws the result screen. onResume starts that thread and onPause joins it.
 */
package com.fensarel.bardur.spaceflight;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameActivity extends ActionBarActivity implements View.OnTouchListener {

    // Constants for frame rate
    private final static int MAX_FPS = 30;
    /**
     * Integer division gives 33 ms per frame, so a full second holds 30 cycles of 33 ms (990 ms).
     */
    private final static int FRAME_PERIOD = 1000 / MAX_FPS;
    /**
     * Caps how many extra updates without drawing one cycle may run to catch up after a slow
     * frame.
     */
    private final static int MAX_FRAME_SKIPS = 5;

    /**
     * Static, so it is shared by every instance, but each onCreate replaces it with a fresh
     * counter.
     */
    static PointCounter pointCounter;
    Paint paint;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    GameView gameView;
    /**
     * Written by the render thread from the top scene. Once true, the loop ends and onTouch stops
     * passing touches to the scene.
     */
    boolean gameOver = false;
    /**
     * Derived from screen height, not from display metrics: ceil(1920 / 200.0) gives 10 on a
     * 1920-pixel-high screen.
     */
    int densityDpi;
    GameSceneManager sceneManager;
    Scene s;
    boolean playBackgroundMusic, playSound;
    int ScreenHeight, ScreenWidth;
    /**
     * Highest unlocked level from "unlock_level", 0 when the key is absent; passed to the scene
     * and compared against in countPonts.
     */
    int unlock = 0;
    Dialog dialog;
    int totalPoints;
    SharedPreferences.Editor unlockSpEditor;
    /**
     * Level choice from "which_level"; any value below 2, including the default 0, starts
     * LevelOne.
     */
    int playLevel = 1;
    /**
     * Set by countPonts when the total beats the stored score; a tap after game over then opens
     * the name dialog instead of quitting.
     */
    Boolean highScore = false;
    boolean canQuit = false;
    SharedPreferences unlockSp;
    private ViewSwitcher switcher;
    HealthDisplay healthDisplay;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        healthDisplay = new HealthDisplay();
        //get screen width and length
        final DisplayMetrics display = getResources().getDisplayMetrics();
        ScreenHeight = display.heightPixels;
        ScreenWidth = display.widthPixels;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        // create Scene manager
        sceneManager = new GameSceneManager();

        // reset points
        pointCounter = new PointCounter();

        // new dialog
        dialog = new Dialog(GameActivity.this);
        // The dialog cannot be cancelled, so the back key does not close it; only its button does,
        // and that button also ends the activity.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.insertname);
        dialog.setCancelable(false);

        final Button highScoreButton = (Button) dialog.findViewById(R.id.highScoreNameButton);
        final EditText hsName = (EditText) dialog.findViewById(R.id.highscoreName);

        SharedPreferences sp1 = getSharedPreferences("SOUNDS", MODE_PRIVATE);

        highScoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ed is assigned further down in onCreate, but the click can only arrive after
                // onCreate returns. commit writes synchronously before finish closes the activity.
                ed.putString("Name", hsName.getText().toString());
                ed.commit();
                dialog.dismiss();
                finish();
            }
        });


        // Both sound settings default to on when the "SOUNDS" keys have never been written.
        playSound = sp1.getBoolean("SoundEffect", true);
        playBackgroundMusic = sp1.getBoolean("BackgroundMusic", true);
        // Applies the effects setting to the shared AudioManager instance before any scene is
        // built.
        AudioManager.getInstance().setPlayEffects(playSound);
        sp = getSharedPreferences("Score", MODE_PRIVATE);
        ed = sp.edit();
        // calculate ufo variables according to screen size
        densityDpi = (int) (Math.ceil(ScreenHeight / 200.0));
        Log.d("DPI", String.valueOf(densityDpi));
        // preferance for unlockable levels
        unlockSp = getSharedPreferences("Unlockable", MODE_PRIVATE);
        unlockSpEditor = unlockSp.edit();

        // Both values are read again in LoadViewTask, which overwrites these fields before the
        // scene is built.
        unlock = unlockSp.getInt("unlock_level", 0);
        playLevel = unlockSp.getInt("which_level", 0);
        // add game view
        gameView = new GameView(this);
        gameView.setOnTouchListener(this);
        // Scene construction runs in the background; until onPostExecute the content is the
        // loading view, not gameView.
        new LoadViewTask().execute();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (gameOver) {
            // Only the press of a gesture acts after game over, so one tap triggers the dialog or
            // finish once.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (highScore) {
                    dialog.show();
                } else if (canQuit) {
                    finish();
                }
            }
        } else {
            // While playing, every event goes to the top scene. Returning true consumes it, so the
            // view keeps receiving the move and up events of the same gesture.
            sceneManager.peek().onTouch(motionEvent);
        }

        return true;
    }

    protected void onPause() {
        super.onPause();
        // Blocks the UI thread until the render loop has seen the cleared flag and its thread has
        // ended.
        gameView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the level scene, then stops the music started in LoadViewTask.
        sceneManager.pop();
        AudioManager.getInstance().stopBackgoundMusic();

    }

    /**
     * A SurfaceView drawn from its own thread, which runs run(). isOkey is the running flag that
     * resume sets and pause clears.
     */
    public class GameView extends SurfaceView implements Runnable {

        Thread t = null;
        SurfaceHolder holder;
        boolean isOkey = false;

        public GameView(Context context) {
            super(context);
            holder = getHolder();
        }

        @Override
        public void run() {
            long beginTime;     // the time when the cycle begun
            long timeDiff;       // the time it took for the cycle to execute
            int sleepTime;          // ms to sleep (<0 if we're behind)
            int framesSkipped;      // number of frames being skipped
            Canvas canvas = null;

            // Each pass draws at most one frame. The loop ends when paused or when the top scene
            // reports game over.
            while (isOkey && !gameOver) {

                if (holder.getSurface().isValid()) {
                    try {
                        // The canvas is held for the whole cycle, including the sleep, and is
                        // posted in the finally block.
                        canvas = holder.lockCanvas();
                        synchronized (holder) {
                            beginTime = System.currentTimeMillis();
                            framesSkipped = 0;
                            // Rendering happens before updating, so each posted frame shows the
                            // state from before this cycle's update.
                            sceneManager.render(canvas);
                            sceneManager.update();
                            // A true result from isGameOver() on the top scene ends the loop.
                            gameOver = sceneManager.peek().isGameOver();
                            // calculate how long the cycle took
                            timeDiff = System.currentTimeMillis() - beginTime;
                            // calculate sleep time
                            sleepTime = (int) (FRAME_PERIOD - timeDiff);

                            if (sleepTime > 0) {
                                // if sleepTime > 0 we're OK
                                try {
                                    // send the thread to sleep for a short period
                                    // very useful for battery saving
                                    Thread.sleep(sleepTime);
                                } catch (InterruptedException e) {
                                }
                            }

                            // Each pass adds one update and one frame period. −17 ends after one
                            // update, at 16. A 200 ms cycle (−167) stops after 5 updates, at −2,
                            // because of MAX_FRAME_SKIPS.
                            while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                                // we need to catch up
                                // update without rendering
                                sceneManager.update();
                                gameOver = sceneManager.peek().isGameOver();
                                // add frame period to check if in next frame
                                sleepTime += FRAME_PERIOD;
                                framesSkipped++;
                            }

                        }

                    } finally {
                        // gameOver can only turn true inside the try block, and the loop exits
                        // right after this. So counting and the result screen happen once, drawn
                        // onto the canvas about to be posted.
                        if (gameOver) {
                            countPonts();
                            drawGameOver(canvas);
                        }
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        /**
         * Total is enemy points plus survival points. Beating the stored high score saves it with
         * the date and blocks quitting until a name is entered; otherwise quitting is allowed
         * from here on, so a tap before the count is made does nothing.
         */
        public void countPonts() {
            // get total points

            totalPoints = pointCounter.getCurrentPoints() + pointCounter.getSurvivalPoints();

            // The stored score defaults to 0, so any positive total on a first game counts. A
            // total equal to the stored one does not.
            int preHigh = sp.getInt("HighScoreint", 0);
            if (totalPoints > preHigh) {
                highScore = true;
                SimpleDateFormat df = new SimpleDateFormat("dd-MM--yyyy");
                Date d = new Date();
                ed.putString("Date", df.format(d));
                ed.putInt("HighScoreint", totalPoints);
                // apply writes in the background; the name is added later through the same editor
                // from the dialog.
                ed.apply();
                canQuit = false;
            } else
                canQuit = true;

            // Thresholds 200, 300, 400 and 500 map to levels 1 to 4. The blocks run in order and
            // each overwrites the last. For example, total 450 with unlock 0 writes 1, 2, then 3,
            // leaving 3 stored.
            if (totalPoints > 200 && unlock < 1) {
                unlockSpEditor.putInt("unlock_level", 1);
                unlockSpEditor.apply();
            }
            if (totalPoints > 300 && unlock < 2) {
                unlockSpEditor.putInt("unlock_level", 2);
                unlockSpEditor.apply();
            }
            if (totalPoints > 400 && unlock < 3) {
                unlockSpEditor.putInt("unlock_level", 3);
                unlockSpEditor.apply();
            }
            if (totalPoints > 500) {
                unlockSpEditor.putInt("unlock_level", 4);
                unlockSpEditor.apply();
            }
        }

        /**
         * Redraws the last scene frame, then draws the result images and three score lines on top
         * of it.
         */
        private void drawGameOver(Canvas canvas) {
            // render last frame
            sceneManager.render(canvas);
            // Display game Over
            Bitmap go = BitmapFactory.decodeResource(getResources(), R.drawable.go);
            // display image near the bottom of the screen
            canvas.drawBitmap(go, ScreenWidth / 2 - go.getWidth() / 2, ScreenHeight - (int) (go.getHeight() * 1.3), null);
            if (highScore) {
                Bitmap hs = BitmapFactory.decodeResource(getResources(), R.drawable.highscore);
                // The banner's bottom edge sits at 1.4 go-image heights above the screen bottom,
                // which is 0.1 of that height above the go image.
                canvas.drawBitmap(hs, ScreenWidth / 2 - hs.getWidth() / 2, ScreenHeight - (int) (go.getHeight() * 1.4 + hs.getHeight()), null);

            }
            // draw points
            String enemyPoint = getResources().getString(R.string.enemieskilled) + ": " + pointCounter.getCurrentPoints();

            // Each line is scaled to fill ScreenWidth − 100 pixels, capped at 60 px. Baselines are
            // 70, 150 and 230 px from the top.
            calibrateTextSize(paint, enemyPoint, 0, 60, ScreenWidth - 100);
            canvas.drawText(enemyPoint, 0, 70, paint);

            String surPoint = getResources().getString(R.string.survivaltime) + ": " + Integer.toString(pointCounter.getSurvivalPoints());
            calibrateTextSize(paint, surPoint, 0, 60, ScreenWidth - 100);
            canvas.drawText(surPoint, 0, 150, paint);

            int tPoints = pointCounter.getCurrentPoints() + pointCounter.getSurvivalPoints();
            String totalPoints = getResources().getString(R.string.totalpoints) + ": " + Integer.toString(tPoints);
            calibrateTextSize(paint, totalPoints, 0, 60, ScreenWidth - 100);
            canvas.drawText(totalPoints, 0, 230, paint);
        }

        /**
         * Clears the flag the loop tests, waits for the thread to end, then drops it so resume can
         * create a new one.
         */
        public void pause() {
            isOkey = false;
            try {
                t.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            t = null;
        }

        /**
         * A new Thread is created each time because a finished Java thread cannot be started
         * again.
         */
        public void resume() {
            isOkey = true;
            t = new Thread(this);
            t.start();
        }
    }

    /**
     * Measures the text at size 10, then scales linearly to the target width. Example: 200 px at
     * size 10 with width 980 gives size 49, then clamped to [min, max]. Empty text measures 0, and
     * for a positive width the quotient is infinite, so it clamps to max.
     */
    public static void calibrateTextSize(Paint paint, String text, float minTextSize, float maxTextSize, float width) {
        paint.setTextSize(10);
        paint.setTextSize(Math.max(Math.min(width / paint.measureText(text) * 10f, maxTextSize), minTextSize));
    }

    private void loadSounds() {
        if (playSound) {
        }
    }


    /**
     * onPreExecute shows the loading view on the UI thread. doInBackground builds and pushes the
     * scene. onProgressUpdate updates the percent label. onPostExecute shows gameView.
     */
    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
        TextView loadStatusView;
        private ProgressBar pb_progressBar;
        @Override
        protected void onPreExecute() {
            // Rereads the unlock level so the value passed to the scene's init comes from the
            // preferences at load time.
            unlockSp = getSharedPreferences("Unlockable", MODE_PRIVATE);
            unlockSpEditor = unlockSp.edit();

            unlock = unlockSp.getInt("unlock_level", 0);

            // The layout set here is replaced by the switcher, which holds its own inflated copy;
            // loadStatusView comes from that copy.
            setContentView(R.layout.load_view);
            switcher = new ViewSwitcher(GameActivity.this);
            switcher.addView(ViewSwitcher.inflate(GameActivity.this, R.layout.load_view, null));
            loadStatusView = (TextView) switcher.findViewById(R.id.loadStatusView);
            loadStatusView.setText("10%");
            setContentView(switcher);
        }

        @Override
        protected Void doInBackground(Void... params) {
         // Holding the task's own monitor is what makes this.wait legal below; wait releases it
         // while it waits.
         synchronized (this) {
             playLevel = unlockSp.getInt("which_level", 0);
                // 2, 3 and 4 select LevelTwo, LevelThree and LevelFour; anything below 2 selects
                // LevelOne.
                if (playLevel < 2) {
                    s = new LevelOne(getApplicationContext());
                    if(playBackgroundMusic){
                        AudioManager.getInstance().loadLevelOneMusic();}
                } else if (playLevel == 2) {
                    s = new LevelTwo(getApplicationContext());
                    if(playBackgroundMusic){
                    AudioManager.getInstance().loadLevelOneMusic();}
                } else if (playLevel == 3) {
                    s = new LevelThree(getApplicationContext());
                    if(playBackgroundMusic){
                        AudioManager.getInstance().loadLevelOneMusic();}
                } else if (playLevel == 4) {
                    s = new LevelFour(getApplicationContext());
                    if(playBackgroundMusic){
                        AudioManager.getInstance().loadLevelOneMusic();}
                }
                // The scene gets the screen size, the unlock level and the height-derived scale
                // computed in onCreate.
                s.init(ScreenWidth, ScreenHeight, unlock, densityDpi);
                // These percentages are fixed steps shown on the loading label, not measured
                // progress.
                publishProgress(50);
                publishProgress(90);
                publishProgress(95);
                // Once pushed, this scene is what the render loop draws and updates and what
                // onTouch forwards events to.
                sceneManager.push(s);         // Don't forget to push in the scene
                if (playBackgroundMusic) {
                    AudioManager.getInstance().playBackgroundMusic();
                }

                try {
                    // Keeps the loading screen up for about two seconds unless notified or
                    // interrupted first.
                    this.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread, so the label can be changed here but not inside
            // doInBackground.
            loadStatusView.setText(values[0] + "%");
        }

        @Override
        protected void onPostExecute(Void result) {
            loadStatusView.setText("100%");
            // gameView becomes the content only now, so its surface becomes valid and the render
            // loop starts drawing.
            setContentView(gameView);
        }
    }

}
