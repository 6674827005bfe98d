/*
 * Runs one scrolling shooter level: init loads the art, sizes everything from the screen width and
 * height, and seeds five fireballs, and then update and render are called once per frame on the
 * same shared state. Each update moves the two kinds of player shot, scrolls the background
 * layers, advances obstacles and a single collectible ring, raises difficulty as frames pass, and
 * writes level-unlock values to SharedPreferences once the ring counter reaches its goal. Touch
 * input moves the UFO or fires a shot chosen by how long the press lasted. The bitmaps are static
 * fields used by the obstacle factory methods and are released by destroyScene.
 */
package com.fensarel.bardur.spaceflight;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

/**
 * A Scene whose life runs constructor, init, then repeated update/render and touch calls, then
 * destroyScene; init must run before any other method because it creates the UFO, HUD, obstacle
 * list and random source.
 */
public class LevelTwo extends Scene {

    HeadsUpDisplay HUD;
    /**
     * Large shot in flight, or null when there is none; at most one exists because a new one is
     * only created while canShoot is true.
     */
    Fire fire = null;
    /**
     * Small shot in flight, or null; gated by canShoot2 in the same way as the large shot.
     */
    Fire fire2 = null;

    /**
     * Cleared when the large shot is fired and set again only when that shot leaves the top of the
     * screen.
     */
    boolean canShoot = true;
    boolean canShoot2 = true;

    /**
     * Counts updates while no ring exists; a new ring appears once it passes 155, that is on the
     * 156th update without one.
     */
    private int ringTimeCounter = 0;
    //Random
    Random random;

    //UFO

    UFO ufo;


    //Scrolling Bitmaps
    Bitmap background;

    /**
     * Horizontal draw position of the smoke image, re-randomised each time it wraps past the
     * bottom.
     */
    int spaceSmokeX;
    int spaceSmokeY;

    /**
     * Vertical offsets of two copies of the star image, kept one screen height apart so that
     * together they always cover the screen while scrolling.
     */
    int moveStars1y;
    int moveStars2y;

    /**
     * Second pair of offsets that update advances by 2 per frame with the same wrap rule as the
     * star pair.
     */
    int marsStars1y;
    int marsStars2y;

    //Art Assets
    static Bitmap moveStars1;
    /**
     * After loadBitmaps this is the same Bitmap object as moveStars1, so both scroll copies draw
     * one scaled image.
     */
    static Bitmap moveStars2;
    /**
     * Decoded in init rather than loadBitmaps, because init needs its height straight away to
     * place it above the screen.
     */
    static Bitmap spaceSmoke;
    /**
     * Frame sheet for the small shot built in getFirePrime2.
     */
    static Bitmap fire1Frame;
    /**
     * Frame sheet for the large shot built in getFireThree.
     */
    static Bitmap fire2Frame;
    static Bitmap powerUp;
    static Bitmap fireBall;
    static Bitmap spacerock;
    static Bitmap superPower;
    static Bitmap health;

    static Bitmap barnicle;
    static Bitmap brainMonster;
    /**
     * Image used by every ring that getRing creates.
     */
    static Bitmap ringMap;
    static Bitmap motherShip;


    //Mars land

    static Bitmap spaceship;
    static Bitmap marsSpy;
    static Bitmap marsUFO;
    static Bitmap xwing;
    static Bitmap marsCraft;


    //HUD
    static Bitmap heartBm;

    //Obstacles

    Vector<Obstacle> obstacles;


    /**
     * Last accepted touch x from a move event; starts at the screen centre.
     */
    int firstXpos;

    /**
     * Wall-clock time in milliseconds of the last ACTION_DOWN, used to measure press length on
     * ACTION_UP.
     */
    long startClickTime;
    //Determine how the level is scrolling
    int levelCounter = 0;
    /**
     * Counts updates since init and picks the difficulty phase in levelCounter; clamped to 5000
     * once the last phase is reached.
     */
    int ticker = 0;

    /**
     * Counts updates up to 31, then adds one survival point and restarts.
     */
    int pointTicker = 0;
    int survivalPoints = 0;
    /**
     * Created anew in each init and handed to every Ring; update reads its currentPoints as the
     * ring count.
     */
    static PointCounter pointCounter;

    /**
     * Pixels per update the large shot climbs, set in init from the screen height.
     */
    int fire1Speed = 0;
    int fire2Speed = 0;

    int densityDpi;

    /**
     * Presses of this many milliseconds or longer fire nothing.
     */
    int maxClick = 500;

    int unlock = 0;

    /**
     * Cleared when the ring leaves the bottom of the screen.
     */
    boolean ringActive = false;

    /**
     * Mission text is drawn only while this is true, for the first 61 updates.
     */
    boolean  drawMission = true;

    int missionTicker = 0;

    int ringNumber = 0;
    /**
     * Ring count that completes the mission; also shown in the HUD as the denominator.
     */
    int ringNumberWin = 20;
    /**
     * Shows the mission-complete text; see update for how long it stays visible.
     */
    boolean missionComplete = false;
    /**
     * One-update signal that triggers the SharedPreferences write in update.
     */
    boolean levelThreeUnlocked = false;

    int missionCompleteTicker;

    /**
     * The single ring in play, kept outside the obstacles list; null while the spawn countdown
     * runs.
     */
    Obstacle ring;

    /**
     * Preferences file that holds the level unlock values written in update.
     */
    SharedPreferences sp;
    SharedPreferences.Editor spEditor;

    String missionText;
    String missionCompleteText;

    /**
     * Only prepares the preferences editor and the completion text; all screen-sized state waits
     * for init.
     */
    public LevelTwo(Context c) {
        super(c);
        sp = c.getSharedPreferences("Unlockable", Context.MODE_PRIVATE);
        spEditor = sp.edit();

        missionCompleteText = c.getString(R.string.missionComplete);
    }

    public boolean isGameOver() {
        return ufo.isGameOver();
    }

    @Override
    public void init(int width, int height, int _unlock, int dpi) {
        // The superclass runs first so the fields set below are not overwritten by it.
        super.init(width, height, _unlock, dpi);

        unlock = _unlock;
        ScreenHeight = height;
        densityPi  = dpi;
        densityDpi = dpi;
        ScreenWidth = width;

        // Created before loadUfo, which calls HUD.setMaxLives.
        HUD = new HeadsUpDisplay(ScreenWidth, ScreenHeight, context);


        // Must exist before loadUfo attaches its sprites and sets its size and position.
        ufo = new UFO();


        // Loads the static bitmaps that the HUD heart image and the fireball factory below depend
        // on.
        loadBitmaps();

        loadUfo();

        //Initial drawing positions
        moveStars1y = 0;
        // The second copy starts one screen above the first; with height 1920 the copies sit at 0
        // and -1920.
        moveStars2y = -ScreenHeight;

        marsStars1y = 0;
        marsStars2y = -ScreenHeight;

        // Scales shot speed to the screen; with height 1920 the large shot climbs 28 px and the
        // small one 38 px per update.
        fire1Speed = (int)(ScreenHeight * 0.015);
        fire2Speed = (int)(ScreenHeight * 0.02);
        random = new Random();

        spaceSmokeX = ScreenWidth/2;
        spaceSmokeY = -10;

        obstacles = new Vector<Obstacle>();
        firstXpos = ScreenWidth/2;

        // The value set a few lines up is replaced here, once the smoke image height is known.
        spaceSmoke = BitmapFactory.decodeResource(context.getResources(), R.drawable.marssmoke);
        //Set initial spaceSmoke drawing position to outside of the screen
        spaceSmokeY = - spaceSmoke.getHeight();

        // heartBm is only available after loadBitmaps has run.
        HUD.setHealtImage(heartBm);

        pointCounter = new PointCounter();

        missionText = context.getString(R.string.mission2text);

        // Seeds the list with five fireballs using a speed of twice the density value;
        // regenerateObstacles later replaces each one once it passes the bottom.
        for(int i = 0; i < 5; i++){
            Obstacle ob = getFireBall(dpi * 2);
            obstacles.add(ob);
        }

    }

    /**
     * One frame of game logic: spawn and move the ring, move shots, scroll layers, move and test
     * obstacles, track mission progress and the difficulty phase, replace fallen obstacles, then
     * publish points to GameActivity.
     */
    public void update() {


        //Only count down to the next ring while no ring is on screen
        if(ring == null) {
           ringTimeCounter++;
           if(ringTimeCounter > 155) {
               // The ring speed is 5 or densityPi + 5; with densityPi 3 that is 5 or 8.
               ring = getRing(random.nextInt(2)*densityPi + 5);
               ringTimeCounter = 0;
           }
        }

        if(fire != null) {

            // Shots move up the screen, so y decreases each update.
            fire.setY(fire.getY() - fire1Speed);

            //Check if the bullets are leaving the screen
            if (fire.getY() < -fire.height) {
                fire = null;
                // Lets the next long press fire again.
                canShoot = true;
            }
        }

        if(fire2 != null) {

            // Small shots climb faster than large ones, as set in init.
            fire2.setY(fire2.getY() - fire2Speed);

            //Check if the thin bullets are leaving the screen
            if (fire2.getY() < -fire2.height) {
                fire2 = null;
                canShoot2 = true;
            }
        }

        //Scroll space smoke
        spaceSmokeY+=4;
        // Wraps only after the smoke is 10 px past the bottom.
        if(spaceSmokeY > ScreenHeight+10){
            spaceSmokeY = -spaceSmoke.getHeight();
            // The new x lies in [-w/2, W - w/2); with W 1080 and a 400 px wide image it runs from
            // -200 to 879, so the smoke may sit partly off either edge.
            spaceSmokeX = random.nextInt(ScreenWidth) - spaceSmoke.getWidth()/2;
        }

        //Scroll background
        moveStars1y++;
        // Both copies move 1 px per update and keep their one-screen spacing.
        moveStars2y++;

        // With height 1920 the first copy reaches 1920 after 1920 updates and jumps to -1920 while
        // the second copy sits at 0, so the screen stays covered.
        if(moveStars1y >=ScreenHeight){
            moveStars1y = -ScreenHeight;
        }

        if(moveStars2y >=ScreenHeight){
            moveStars2y = -ScreenHeight;
        }

        marsStars1y +=2;
        marsStars2y+=2;

        if(marsStars1y >=ScreenHeight){
            marsStars1y = -ScreenHeight;
        }

        if(marsStars2y >=ScreenHeight){
            marsStars2y = -ScreenHeight;
        }

        // Each obstacle moves first, then is tested against both shots and the UFO; a shot that is
        // null at this point is passed on as null.
        for(Obstacle ob : obstacles) {
            ob.update(ScreenHeight);
            ob.checkIfHit(ScreenHeight, fire, ufo);
            ob.checkIfHit(ScreenHeight, fire2, ufo);
            ob.checkForCollision(ufo, ScreenHeight);
            ob.checkForCollision(ufo, ScreenHeight);

        }

        if(ring != null) {
            // The ring moves and is tested against the UFO but not against shots.
            ring.update(ScreenHeight);
            ring.checkForCollision(ufo, ScreenHeight);

            // Once past the bottom the ring is dropped, which restarts the spawn countdown at the
            // top of update.
            if(ring.getY() > ScreenHeight){
                ring = null;
                ringActive = false;
            }
        }

        // The ring count shown in the HUD is whatever the shared PointCounter holds.
        ringNumber =  pointCounter.currentPoints;

        // Re-evaluated every update, so once the count reaches 20 this sets missionComplete again
        // on each later update.
        if(ringNumber  >= ringNumberWin){
            missionComplete = true;
        }


        if(missionComplete) {
            levelThreeUnlocked = true;
            // The ticker reaches 61 on the 61st update after completion; from then on the flag set
            // above is cleared within the same update, so render shows the text for 60 frames.
            missionCompleteTicker++;

            if(missionCompleteTicker > 60){
                missionComplete = false;
            }

        }

        if(levelThreeUnlocked){
            // Stores level 3 and an unlock value of 5; apply queues the disk write without
            // blocking this frame. This runs on every update while the ring count stays at or
            // above 20.
            spEditor.putInt("which_level", 3);
            spEditor.putInt("unlock_level", 5);
            spEditor.apply();
            levelThreeUnlocked = false;
        }

        //Change the level counter based on ticker
        ticker++;
        // Phases by update count: 1 to 200 stay at 0, 201 to 999 give 1, 1000 to 1999 give 2, 2000
        // to 2499 give 3, 2500 to 3499 give 4, and 3500 or more give 5.
        if(ticker > 200 && ticker < 1000){
            levelCounter = 1;
        }else if(ticker >= 1000 && ticker < 2000){
            levelCounter = 2;
        }else if(ticker >= 2000 && ticker < 2500){
            levelCounter = 3;
        }else if(ticker >= 2500 && ticker < 3500){
            levelCounter = 4;
        }else if(ticker >= 3500) {
            levelCounter = 5;
            // Holding the ticker at 5000 keeps later updates in the last branch and stops the
            // counter from growing without limit.
            ticker = 5000;
        }

        pointTicker++;
        // One survival point every 31 updates, since the ticker counts 1 through 31 before
        // resetting.
        if(pointTicker > 30) {
            survivalPoints++;
            pointTicker = 0;
        }


        missionTicker++;
        if(missionTicker > 60){
            drawMission = false;
        }



        // Runs after the moves above so this frame's positions decide which obstacles have left
        // the screen.
        regenerateObstacles();

        //Update points to be saved
        GameActivity.pointCounter.setCurrentPoints(ufo.getPoints());
        GameActivity.pointCounter.setSurvivalPoints(survivalPoints);
    }

    /**
     * Draws back to front: background, star copies, smoke, shots, ring, UFO, then obstacles above
     * the UFO, then the HUD and any banner text on top.
     */
    public  void render(Canvas c){
        c.drawBitmap(background,0,0,null);
        c.drawBitmap(moveStars1,0,moveStars1y,null);
        c.drawBitmap(moveStars2,0,moveStars2y,null);
        c.drawBitmap(spaceSmoke,spaceSmokeX,spaceSmokeY,null);




        if(fire != null) {
            fire.Draw(c);
        }
        if(fire2 != null) {
            fire2.Draw(c);
        }

        if(ring != null) {
            ring.draw(c);

        }


        ufo.draw(c);

        for(Obstacle ob : obstacles) {
            ob.draw(c);
        }

        HUD.draw(c, ufo.livesDisplay, ufo.getPoints());
        // Ring progress is shown as a fraction, for example 7/20.
        HUD.drawTextLeftCorner(c, ringNumber + "/" + ringNumberWin);

        if(drawMission) {
            // A fresh Paint is made on each frame that shows the banner.
            Paint p = new Paint();
            p.setTextAlign(Paint.Align.CENTER);
            p.setColor(Color.BLACK);
            // Fits the text to the screen width less 20 px, with size kept between 20 and 100.
            calibrateTextSize(p, missionText, 20, 100, ScreenWidth - 20);
            // Black copy drawn 2 px right and 5 px down first, then the white copy over it, giving
            // a drop shadow.
            c.drawText(missionText, ScreenWidth / 2 + 2, ScreenHeight / 3 + 5, p);
            p.setColor(Color.WHITE);
            c.drawText(missionText, ScreenWidth / 2, ScreenHeight / 3, p);
        }

        if(missionComplete) {
            Paint p = new Paint();
            p.setTextAlign(Paint.Align.CENTER);
            p.setColor(Color.BLACK);
            // Same shadowed banner as the mission text, but with a smaller minimum size of 10.
            calibrateTextSize(p, missionCompleteText, 10, 100, ScreenWidth - 20);
            c.drawText(missionCompleteText, ScreenWidth / 2 + 2, ScreenHeight / 3 + 5, p);
            p.setColor(Color.WHITE);
            c.drawText(missionCompleteText, ScreenWidth / 2, ScreenHeight / 3, p);
        }


    }

    /**
     * Places the UFO at the given point without the bounds or distance checks that move events
     * get.
     */
    public void onClick(int x, int y) {

        ufo.setxPos(x);
        ufo.setyPos(y);

    }

    /**
     * Recycles and nulls the static bitmaps once; the destroyed flag makes repeat calls do
     * nothing. Afterwards render and the obstacle factories need init to run again to reload the
     * images.
     */
    public void destroyScene() {
        if (!destroyed) {
            fire1Frame.recycle();
            fire1Frame = null;
            fire2Frame.recycle();
            fire2Frame = null;
            spaceSmoke.recycle();
            spaceSmoke = null;
            spacerock.recycle();
            spacerock = null;

            background.recycle();
            background = null;

            powerUp.recycle();
            powerUp = null;

            health.recycle();
            health = null;

            superPower.recycle();
            superPower = null;

            fireBall.recycle();
            fireBall = null;

            marsUFO.recycle();
            marsUFO = null;

            marsCraft.recycle();
            marsCraft = null;

            xwing.recycle();
            xwing = null;

            barnicle.recycle();
            barnicle = null;

            brainMonster.recycle();
            brainMonster = null;

            heartBm.recycle();
            heartBm = null;

            motherShip.recycle();
            motherShip = null;

            marsSpy.recycle();
            marsSpy = null;

            ringMap.recycle();
            ringMap = null;

            spaceship.recycle();
            spaceship = null;

            destroyed = true;
        }

    }

    /**
     * Loads four sprite sheets from the assets, wraps each in a Sprite sized from the screen
     * width, and attaches them to the UFO as its normal, super, shield and dead looks. A failed
     * open is only printed, and decoding goes ahead with whatever the stream variable holds.
     */
    private void loadUfo(){

        AssetManager assetManager = context.getAssets();
        InputStream normalStream = null;
        try {

            normalStream = assetManager.open("ufoxwing.png");

        } catch (IOException e) {
            e.printStackTrace();

        }

        Bitmap normalBitmap = BitmapFactory.decodeStream(normalStream);
        // The normal sprite is W/3.5 square; with W 1080 that is 308 px.
        Sprite normalSprite = new Sprite(normalBitmap, 3, 4, (int)(ScreenWidth / 3.5), (int)(ScreenWidth / 3.5));

        normalSprite.setLooping(true);

        // The UFO's own size is W/4.5, 240 px for W 1080; onTouch uses it for screen bounds and
        // shot placement.
        ufo.setSize((int)(ScreenWidth / 4.5),(int)(ScreenWidth / 4.5));

        // Sets the frame update value to 3, as all the UFO sprites here do except the dead one.
        normalSprite.setFrameUpdate(3);


        ufo.setNormalSprite(normalSprite);

        // The HUD reads its heart count from the UFO, so this must follow the UFO's creation.
        HUD.setMaxLives(ufo.livesDisplayMax);

        //set starting position

        ufo.setyPos(ScreenHeight / 2);
        // Starts in the middle of the screen.
        ufo.setxPos(ScreenWidth / 2);

        try {


            // Reuses the same stream variable for the second sheet.
            normalStream = assetManager.open("ufoxwingsuper.png");

        } catch (IOException e) {
            e.printStackTrace();

        }
        Bitmap superBitmap = BitmapFactory.decodeStream(normalStream);
        // The super sprite is W/4 square, 270 px for W 1080.
        Sprite superSprite = new Sprite(superBitmap, 3, 1, ScreenWidth / 4, ScreenWidth / 4);
        superSprite.setLooping(true);
        superSprite.setFrameUpdate(3);
        ufo.setSuperSprite(superSprite);

        InputStream shieldStream = null;
        try {


            shieldStream = assetManager.open("ufoshield.png");

        } catch (IOException e) {
            e.printStackTrace();

        }
        Bitmap shield = BitmapFactory.decodeStream(shieldStream);
        // The shield sprite is W/3 square, 360 px for W 1080.
        Sprite shieldSprite = new Sprite(shield, 3, 1, ScreenWidth / 3, ScreenWidth / 3);
        shieldSprite.setLooping(true);
        shieldSprite.setFrameUpdate(3);
        ufo.setPowerUpSprite(shieldSprite);


        InputStream deadStream = null;
        try {
            deadStream = assetManager.open("ufudead.png");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("UFO DEAD:", "UFO dead not loaded");
        }
        Bitmap deadBitmap = BitmapFactory.decodeStream(deadStream);
        // A single-frame image, so no frame update value is set.
        Sprite deadSprite = new Sprite(deadBitmap, 1, 1, ScreenWidth / 4, ScreenWidth / 4);
        deadSprite.setLooping(true);
        ufo.setDeadSprite(deadSprite);

    }

    /**
     * Builds a ring 15% of the screen width, placed in the same way as every factory below. x is
     * w/2 plus a random value below W - w/2; with W 1080 and w 162 it ranges from 81 to 1079. y
     * starts between -100 and -1099, so the ring enters after a variable delay.
     */
    private Obstacle getRing(int speed) {
        Obstacle ob = new Ring(pointCounter);
        ob.setRadius((int)(ScreenWidth*0.15)/2);
        ob.setSize((int)(ScreenWidth*0.15), (int)(ScreenWidth*0.15));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));

        Sprite sprite = new Sprite(ringMap,1,1, (int)(ScreenWidth*0.15), (int)(ScreenWidth*0.15));
        sprite.setLooping(true);
        // A frame update value of 0 to 4, chosen at random.
        sprite.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(sprite);
        // Marked as not an enemy, the same as health and power-up pickups.
        ob.enemy = false;
        ob.setDestroyedTime(0);
        return ob;
    }

    /**
     * Large enemy at 30% of the screen width with a 9-frame sheet; W 1080 gives a 324 px sprite
     * and a radius of 162.
     */
    private Obstacle getBarnicle(int speed) {
        Obstacle ob = new Barnicle();
        ob.setRadius((int)(ScreenWidth*0.3)/2);
        ob.setSize((int)(ScreenWidth*0.3), (int)(ScreenWidth*0.3));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sprite = new Sprite(barnicle,3,3, (int)(ScreenWidth*0.3), (int)(ScreenWidth*0.3));
        sprite.setLooping(true);
        sprite.setFrameUpdate(4);
        ob.setNormlSprite(sprite);
        ob.setDestroyedTime(4);
        return ob;
    }

    /**
     * Enemy sprite at 25% of the screen width; its radius is computed from 30% of the width.
     */
    private Obstacle getBrainMonster(int speed) {
        Obstacle ob = new BrainMonster();
        ob.setRadius((int)(ScreenWidth*0.3)/2);
        ob.setSize((int)(ScreenWidth*0.25), (int)(ScreenWidth*0.25));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sprite = new Sprite(brainMonster,3,3, (int)(ScreenWidth*0.25), (int)(ScreenWidth*0.25));
        sprite.setLooping(true);
        sprite.setFrameUpdate(4);
        ob.setNormlSprite(sprite);
        ob.setDestroyedTime(4);
        return ob;
    }


    /**
     * Builds the large shot fired by a medium press; onTouch sets its position.
     */
    private Fire getFireThree() {

        Fire shot = new Fire();

        Sprite fireSprite = new Sprite(fire2Frame, 3, 1, (int)(ScreenWidth*0.17), (int)(ScreenWidth*0.25 ));
        shot.setSize((int)(ScreenWidth*0.25), (int)(ScreenWidth*0.17));
        // The tag lets code that receives the shot tell the two shot kinds apart.
        shot.setTag("super");
        //Loop it
        fireSprite.setLooping(true);
        fireSprite.setFrameUpdate(5); //The higher the slower the animation will be

        shot.fire = fireSprite;

        return shot;
    }

    /**
     * Builds the small shot fired by a quick tap, square at 10% of the screen width.
     */
    private Fire getFirePrime2() {

        Fire shot = new Fire();

        Sprite fireSprite = new Sprite(fire1Frame, 3, 1, (int)(ScreenWidth*0.1), (int)(ScreenWidth*0.1 ));
        shot.setSize((int)(ScreenWidth*0.1), (int)(ScreenWidth*0.1));
        shot.setTag("prime2");
        //Loop it
        fireSprite.setLooping(true);
        fireSprite.setFrameUpdate(5); //The higher the slower the animation will be

        shot.fire = fireSprite;

        return shot;
    }

    /**
     * Pickup at 10% of the screen width, marked as not an enemy.
     */
    private Obstacle getPowerUp(int speed) {
        Obstacle ob = new PowerUp();
        ob.setRadius((int)(ScreenWidth*0.1)/2);
        ob.setSize((int)(ScreenWidth*0.1), (int)(ScreenWidth*0.1));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sprite = new Sprite(powerUp,3,1, (int)(ScreenWidth*0.1), (int)(ScreenWidth*0.1));
        sprite.setLooping(true);
        sprite.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(sprite);
        ob.enemy = false;
        ob.setDestroyedTime(0);
        return ob;

    }

    /**
     * Fireball 10% by 30% of the screen width; its radius is left unset.
     */
    private Obstacle getFireBall(int speed) {
        Obstacle ob = new Fireball();

        ob.setSize((int)(ScreenWidth*0.1), (int)(ScreenWidth*0.3));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sprite = new Sprite(fireBall,3,2, (int)(ScreenWidth*0.3), (int)(ScreenWidth*0.1));
        sprite.setLooping(true);
        sprite.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(sprite);
        ob.setDestroyedTime(6);
        return ob;


    }

    /**
     * Health pickup at 10% of the screen width, marked as not an enemy.
     */
    private Obstacle getHealth(int speed) {
        Obstacle ob = new Health();
        ob.setSize((int)(ScreenWidth*0.1), (int)(ScreenWidth*0.1));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sprite = new Sprite(health,3,1, (int)(ScreenWidth*0.1), (int)(ScreenWidth*0.1));
        sprite.setLooping(true);
        sprite.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(sprite);
        ob.enemy = false;
        ob.setDestroyedTime(0);

        return ob;
    }

    /**
     * Rock with a 15% width sprite and a radius of 12.5% of the width; also used to fill new slots
     * that get replaced at once.
     */
    private Obstacle getRock(int speed) {
        Obstacle ob = new SpaceRock();
        //Set the size
        ob.setRadius((int)(ScreenWidth*0.25)/2);
        ob.setSize((int)(ScreenWidth*0.15), (int)(ScreenWidth*0.15));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sprite = new Sprite(spacerock,3,2, (int)(ScreenWidth*0.15), (int)(ScreenWidth*0.15));
        sprite.setLooping(true);
        // A frame update value of 3 to 5.
        sprite.setFrameUpdate(random.nextInt(3)+3);
        ob.setNormlSprite(sprite);
        ob.setDestroyedTime(10);//SET FOR COLLISION TIME

        return ob;
    }

    /**
     * Super power-up at 10% of the screen width.
     */
    private Obstacle getSuperPower(int speed) {
        Obstacle ob = new SuperPowerUp();
        //Set the size
        ob.setRadius((int)(ScreenWidth*0.1)/2);
        ob.setSize((int)(ScreenWidth*0.1), (int)(ScreenWidth*0.1));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sp = new Sprite(superPower,3,1, (int)(ScreenWidth*0.1), (int)(ScreenWidth*0.1));
        sp.setLooping(true);
        sp.setFrameUpdate(3);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(0);

        return ob;
    }

    /**
     * Spaceship with a 9-frame sheet and a radius of 7.5% of the width.
     */
    private Obstacle getSpaceShip(int speed) {
        Obstacle ob = new SpaceShip();
        //Set the size
        ob.setRadius((int)(ScreenWidth*0.15)/2);
        ob.setSize((int)(ScreenWidth*0.15), (int)(ScreenWidth*0.2));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sp = new Sprite(spaceship,3,3, (int)(ScreenWidth*0.2), (int)(ScreenWidth*0.15));
        sp.setLooping(true);
        sp.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(5);

        return ob;
    }

    /**
     * Mars UFO with a 9-frame sheet; its radius is left unset.
     */
    private Obstacle getMarsUFO(int speed) {
        Obstacle ob = new MarsUfo();
        //Set the size

        ob.setSize((int)(ScreenWidth*0.2), (int)(ScreenWidth*0.32));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sp = new Sprite(marsUFO,3,3, (int)(ScreenWidth*0.32), (int)(ScreenWidth*0.2));
        sp.setLooping(true);
        sp.setFrameUpdate(3);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(6);

        return ob;
    }

    /**
     * Spy with a 9-frame sheet, the same hit time as a rock.
     */
    private Obstacle getMarsSpy(int speed) {
        Obstacle ob = new MarsSpy();
        //Set the size

        ob.setSize((int)(ScreenWidth*0.2), (int)(ScreenWidth*0.24));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sp = new Sprite(marsSpy,3,3, (int)(ScreenWidth*0.24), (int)(ScreenWidth*0.2));
        sp.setLooping(true);
        sp.setFrameUpdate(5);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(10);

        return ob;
    }

    /**
     * The largest enemy, its size set to 38% by 42% of the screen width.
     */
    private Obstacle getMotherShip(int speed) {
        Obstacle ob = new MotherShip();
        //Set the size

        ob.setSize((int)(ScreenWidth*0.38), (int)(ScreenWidth*0.42));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sp = new Sprite(motherShip,3,3, (int)(ScreenWidth*0.45), (int)(ScreenWidth*0.4));
        sp.setLooping(true);
        sp.setFrameUpdate(3);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(6);

        return ob;
    }

    private Obstacle getMarsCraft(int speed) {
        Obstacle ob = new MarsCraft();
        //Set the size
        ob.setSize((int)(ScreenWidth*0.26), (int)(ScreenWidth*0.35));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        Sprite sp = new Sprite(marsCraft,3,3, (int)(ScreenWidth*0.35), (int)(ScreenWidth*0.26));
        sp.setLooping(true);
        // A frame update value of 0 to 3.
        sp.setFrameUpdate(random.nextInt(4));
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(8);

        return ob;
    }

    /**
     * X-wing whose sprite is built before the obstacle; unlike most factories it sets no frame
     * update value.
     */
    private Obstacle getXwing(int speed) {
        Sprite s = new Sprite(xwing,3,4, (int)(ScreenWidth*0.2), (int)(ScreenWidth*0.2));
        s.setLooping(true);

        Obstacle ob = new Xwing();
        //Set the size
        ob.setRadius((int)(ScreenWidth*0.2)/2);
        ob.setSize((int)(ScreenWidth*0.2), (int)(ScreenWidth*0.2));
        ob.setX((ob.getWidth() / 2) +(random.nextInt(ScreenWidth - ob.getWidth()/2)) );
        ob.setDy(speed);
        ob.setY((-100) - random.nextInt(1000));
        ob.setNormlSprite(s);
        ob.setDestroyedTime(5);

        return ob;
    }


    /**
     * For the current phase, replaces each obstacle whose y is past the bottom with a fresh one in
     * the same slot, picked at random from that phase's mix. The new y is -height - k*500 with k
     * random, so a 108 px obstacle with k = 1 to 3 starts at -608, -1108 or -1608, overriding the
     * factory's own start y.
     */
    public void regenerateObstacles() {
        if(levelCounter == 0){
            //Level zero, only health and rocks


            for(int i = 0; i < obstacles.size(); i++){



                //Moves off screen?
                if(obstacles.get(i).getY() > ScreenHeight){
                    //Create new based on randomness
                    switch (random.nextInt(3)) {
                        case 0:
                            // Phase 0 draws 0 to 2: cases 0 and 1 both give health, so two thirds
                            // of replacements are health and one third rocks.
                            Obstacle ob = getHealth((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            // The speed passed to the factory is replaced here; case 0 health
                            // falls at densityPi*3, the others at densityPi*2.
                            ob.setDy(densityPi*3);
                            obstacles.set(i, ob);
                            break;
                        case 1:
                            ob = getHealth((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            ob.setDy(densityPi*2);
                            obstacles.set(i, ob);
                            break;
                        case 2:
                            ob = getRock((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            ob.setDy(densityPi*2);
                            obstacles.set(i, ob);
                            break;

                    }
                }

            }



        }else if(levelCounter == 1){
            //Level one, health, rocks and Mars UFOs


            for(int i = 0; i < obstacles.size(); i++){



                //Moves off screen?
                if(obstacles.get(i).getY() > ScreenHeight){
                    //Create new based on randomness
                    switch (random.nextInt(4)) {
                        // Phase 1 draws 0 to 3: half health, a quarter rocks, a quarter Mars UFOs,
                        // each at one or two times densityDpi with the factory's speed kept.
                        case 0:
                            Obstacle ob = getHealth((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;
                        case 1:
                            ob = getHealth((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;

                        case 2:
                            ob = getRock((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;
                        case 3:
                            ob = getMarsUFO((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;


                    }
                }

            }

        }else if(levelCounter == 2){
            // Top up to seven obstacles with rocks parked below the screen,
            // they get replaced with the level mix below

            while (obstacles.size() < 7) {
                // Extra slots begin as rocks parked at twice the screen height, so the loop below
                // finds them past the bottom and replaces them in this same call.
                Obstacle ob = getRock(1);
                ob.setY(ScreenHeight * 2);
                obstacles.add(ob);
            }

            for(int i = 0; i < obstacles.size(); i++){




                if(obstacles.get(i).getY() > ScreenHeight) {
                    //Create new based on randomness
                    switch (random.nextInt(6)) {
                        // Six equally likely results: health has two of them (1 in 3), and rock,
                        // fireball, power-up and Mars UFO each 1 in 6.
                        case 0:
                            Obstacle ob = getHealth((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;
                        case 1:
                            ob = getHealth((random.nextInt(2) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;
                        case 2:
                            ob = getRock((random.nextInt(3) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;
                        case 3:
                            ob = getFireBall((random.nextInt(3) + 2) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;
                        case 4:
                            ob = getPowerUp((random.nextInt(3) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;
                        case 5:
                            ob = getMarsUFO((random.nextInt(3) + 1) * densityDpi);
                            ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                            obstacles.set(i, ob);
                            break;


                    }
                }

            }

        }else if(levelCounter == 3){
            //Top up to nine obstacles with rocks parked below the screen

            while (obstacles.size() < 9) {
                // Grows the list from 7 to 9 on entering phase 3, with the same parked-rock trick.
                Obstacle ob = getRock(1);
                ob.setY(ScreenHeight * 2);
                obstacles.add(ob);
            }

            for(int i = 0; i < obstacles.size(); i++){




                if(obstacles.get(i).getY() > ScreenHeight) {
                    //Create new based on randomness
                    int prob = random.nextInt(100);
                    // Bands over 0 to 99: 15 health, 10 power-up, 15 x-wing, 15 Mars UFO, 15
                    // fireball, 20 spaceship, 7 rock, and the last 3 barnacle.
                    if(prob >= 0 && prob < 15) {
                        Obstacle ob = getHealth((random.nextInt(3) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 15 && prob < 25){
                        //10% power up
                        Obstacle ob = getPowerUp((random.nextInt(3) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 25 && prob < 40){
                        //15% rate to xwing
                        Obstacle ob = getXwing((random.nextInt(4) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 40 && prob < 55){
                        //15% rate to marsUFO
                        Obstacle ob = getMarsUFO((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 55 && prob < 70){
                        Obstacle ob = getFireBall((random.nextInt(3) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 70 && prob < 90){
                        //spaceship
                        Obstacle ob = getSpaceShip((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 90 && prob < 97){

                        Obstacle ob = getRock((random.nextInt(2) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else{
                        //Barnicle
                        Obstacle ob = getBarnicle((random.nextInt(2) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);
                    }







                }

            }

        }else if(levelCounter == 4){
            //Top up to nine obstacles with rocks parked below the screen

            while (obstacles.size() < 9) {
                // Keeps at least nine slots; after phase 3 this loop usually adds nothing.
                Obstacle ob = getRock(1);
                ob.setY(ScreenHeight * 2);
                obstacles.add(ob);
            }

            for(int i = 0; i < obstacles.size(); i++){

                if(obstacles.get(i).getY() > ScreenHeight) {
                    //Create new based on randomness
                    int prob = random.nextInt(100);
                    // Bands over 0 to 99: 5 health, 5 power-up, 30 spy (10 to 39), then the
                    // spaceship branch catches only 40 to 44 because lower values are taken
                    // earlier, 5 super power-up, 10 craft, 15 x-wing, 10 fireball, 10 mothership,
                    // and the last 5 barnacle.
                    if(prob >= 0 && prob < 5) {
                        Obstacle ob = getHealth((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 5 && prob < 10){
                        //5% power up
                        Obstacle ob = getPowerUp((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);



                    }else if(prob >= 10 && prob < 40){
                        //30% mars spy
                        Obstacle ob = getMarsSpy((random.nextInt(3) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 25 && prob < 45){
                        //spaceship
                        Obstacle ob = getSpaceShip((random.nextInt(3) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 45 && prob < 50){
                        //5% rate to super powerup
                        Obstacle ob = getSuperPower((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 50 && prob < 60){
                        //10% rate to marscraft
                        Obstacle ob = getMarsCraft((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 60 && prob < 75){
                        //15% rate to xwing
                        Obstacle ob = getXwing((random.nextInt(2) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 75 && prob < 85){
                        Obstacle ob = getFireBall((random.nextInt(3) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 85 && prob < 95){

                        Obstacle ob = getMotherShip((random.nextInt(2) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else{
                        Obstacle ob = getBarnicle((random.nextInt(2) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);
                    }





                }

            }

        }else if(levelCounter == 5){


            // No top-up here; the list keeps the nine slots built in the earlier phases, which
            // every run passes through before this one.
            for(int i = 0; i < obstacles.size(); i++){

                if(obstacles.get(i).getY() > ScreenHeight) {
                    //Create new based on randomness
                    int prob = random.nextInt(100);
                    // Bands over 0 to 99: 2 health, 2 power-up, 26 spy, 2 super power-up, 6
                    // mothership, 12 x-wing, 15 Mars UFO, 5 fireball, 14 spaceship, 6 craft, 6
                    // brain monster, and the last 4 barnacle.
                    if(prob >= 0 && prob < 2) {
                        Obstacle ob = getHealth((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 2 && prob < 4){
                        //2% power up
                        Obstacle ob = getPowerUp((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 4 && prob < 30){
                        //mars spy
                        Obstacle ob = getMarsSpy((random.nextInt(3) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);


                    }else if(prob >= 30 && prob < 32){
                        //2% rate to super powerup
                        Obstacle ob = getSuperPower((random.nextInt(4) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(3) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 32 && prob <38){
                        Obstacle ob = getMotherShip((random.nextInt(3) + 1) * densityDpi);
                        // Motherships here can start up to five 500 px steps above the screen, the
                        // others in this phase up to four.
                        ob.setY((-ob.getHeight()) - ((random.nextInt(5) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 38 && prob < 50){
                        //xwing
                        Obstacle ob = getXwing((random.nextInt(2) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(4) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 50 && prob < 65){
                        //15% rate to marsUFO
                        Obstacle ob = getMarsUFO((random.nextInt(4) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(4) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 65 && prob < 70){
                        Obstacle ob = getFireBall((random.nextInt(4) + 2) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(4) + 1) * 500));
                        obstacles.set(i, ob);

                    }else if(prob >= 70 && prob < 84) {
                        Obstacle ob = getSpaceShip((random.nextInt(3) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(4) + 1) * 500));
                        obstacles.set(i, ob);
                    }else if(prob >= 84 && prob < 90){
                        //marscraft
                        Obstacle ob = getMarsCraft((random.nextInt(4) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(4) + 1) * 500));
                        obstacles.set(i, ob);
                    }else if(prob >= 90 && prob < 96){
                        //brain monster
                        Obstacle ob = getBrainMonster((random.nextInt(2) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(4) + 1) * 500));
                        obstacles.set(i, ob);
                    }else{
                        //Barnicle
                        Obstacle ob = getBarnicle((random.nextInt(2) + 1) * densityDpi);
                        ob.setY((-ob.getHeight()) - ((random.nextInt(4) + 1) * 500));
                        // This phase's barnacle speed is replaced by 2 or densityPi + 2.
                        ob.setDy(random.nextInt(2) * densityPi + 2);
                        obstacles.set(i, ob);

                    }







                }

            }

        }


    }

    /**
     * Down records the press time; up fires by press length; move drags the UFO.
     */
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Wall-clock milliseconds; only the difference between down and up matters.
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;

            case MotionEvent.ACTION_UP:
                //Check for long or short click

                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                // Presses from 150 up to 499 ms fire the large shot, for example a 300 ms press;
                // the sound is skipped once the game is over but the shot is still created.
                if(clickDuration < maxClick && clickDuration >= 150 && canShoot){

                    if (!ufo.isGameOver()) AudioManager.getInstance().playLargeLaserSound();
                    fire = getFireThree();
                    fire.setX(ufo.getxPos());
                    // Shots start at the UFO's x and half its height above its centre.
                    fire.setY(ufo.getyPos() - ufo.height/2);
                    canShoot = false;
                }

                // Presses under 150 ms fire the small shot; the two duration ranges do not
                // overlap, so one release never fires both.
                if (clickDuration < 150 && canShoot2) {

                    if (!ufo.isGameOver()) AudioManager.getInstance().playSmallLaserSound();
                    fire2 = getFirePrime2();
                    fire2.setX(ufo.getxPos());
                    fire2.setY(ufo.getyPos() - ufo.height / 2);
                    canShoot2 = false;


                }


                break;
            // A move is applied only if the whole UFO box stays inside the screen and the touch is
            // within 150 px of the UFO on each axis. With a 240 px wide UFO on a 1080 px screen, x
            // must lie strictly between 120 and 960; touches farther away are ignored rather than
            // jumping the UFO there.
            case MotionEvent.ACTION_MOVE:

                //Keep the UFO from leaving the screen
                if (((event.getX() + ufo.width / 2) < ScreenWidth) && ((event.getX() - ufo.width / 2) > 0)
                        && ((event.getY() + ufo.height / 2) < ScreenHeight) && ((event.getY() - ufo.height / 2) > 0)
                        && (Math.abs(ufo.getxPos() - event.getX()) < 150) && (Math.abs(ufo.getyPos() - event.getY()) < 150)){


                    // Either branch records this x in firstXpos.
                    if (event.getX() > firstXpos) {


                        firstXpos = (int) event.getX();
                    } else {
                        //Else shift to the left, set the last position to firstXpos

                        firstXpos = (int) event.getX();

                    }
                    ufo.setxPos((int) event.getX());
                    ufo.setyPos((int) event.getY());
                }

                break;


        }
    }


    //Scale the text size so the text fits the box width
    public static void calibrateTextSize(Paint paint, String text, float minTextSize, float maxTextSize , float boxWidth) {
        // Measures the text at size 10, scales that size in proportion to the box width, then
        // clamps it to the given range. For example, text measuring 400 px at size 10 in a 1060 px
        // box gives 26.5; text measuring 50 px would give 212, clamped to 100.
        final float testTextSize = 10f;
        paint.setTextSize(testTextSize);
        final float desiredTextSize = Math.max(Math.min((boxWidth / paint.measureText(text) ) * testTextSize, maxTextSize), minTextSize);
        paint.setTextSize(desiredTextSize);
    }

    /**
     * Builds the full-screen background and star layer from resources, then decodes each obstacle,
     * shot, HUD and ring image from the assets through one reused stream variable. A failed open
     * is only printed, leaving the variable holding the stream it held before.
     */
    private void loadBitmaps() {

        Bitmap temp;

        temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.marssurface);
        // The background is scaled to exactly the screen size, and the unscaled decode is recycled
        // straight after.
        background = Bitmap.createScaledBitmap(temp, ScreenWidth, ScreenHeight, false);
        temp.recycle();
        moveStars1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.marsroll);
        // The star image is stretched to the screen so that two copies stacked one screen height
        // apart tile the view.
        moveStars1 = Bitmap.createScaledBitmap(moveStars1, ScreenWidth, ScreenHeight, false);
        moveStars2 = moveStars1;


        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            //spacerocknormal.png
            inputStream = assetManager.open("spacerocknormal.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        spacerock = BitmapFactory.decodeStream(inputStream);

        try {
            //brainmonster.png
            inputStream = assetManager.open("brainmonster.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        brainMonster = BitmapFactory.decodeStream(inputStream);

        try {
            //powerup.png
            inputStream = assetManager.open("powerup.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        powerUp = BitmapFactory.decodeStream(inputStream);

        try {
            //health.png
            inputStream = assetManager.open("health.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        health = BitmapFactory.decodeStream(inputStream);

        try {
            //superpowerup.png
            inputStream = assetManager.open("superpowerup.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        superPower = BitmapFactory.decodeStream(inputStream);

        try {
            //fireball.png
            inputStream = assetManager.open("fireball.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        fireBall = BitmapFactory.decodeStream(inputStream);

        try {
            //marsufo.png
            inputStream = assetManager.open("marsufo.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        marsUFO = BitmapFactory.decodeStream(inputStream);

        try {
            //marscraft.png
            inputStream = assetManager.open("marscraft.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        marsCraft = BitmapFactory.decodeStream(inputStream);


        try {
            //firespec.png
            inputStream = assetManager.open("firespec.png");

        } catch (IOException e) {
            e.printStackTrace();
        }


        fire1Frame = BitmapFactory.decodeStream(inputStream);


        try {
            //fire3.png
            inputStream = assetManager.open("fire3.png");

        } catch (IOException e) {
            e.printStackTrace();
        }


        fire2Frame = BitmapFactory.decodeStream(inputStream);


        try {
            //barnicle.png
            inputStream = assetManager.open("barnicle.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        barnicle = BitmapFactory.decodeStream(inputStream);


        try {
            //heart.png
            inputStream = assetManager.open("heart.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        heartBm = BitmapFactory.decodeStream(inputStream);

        try {
            //xwing.png
            inputStream = assetManager.open("xwing.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        xwing = BitmapFactory.decodeStream(inputStream);

        try {
            //marsmothership.png
            inputStream = assetManager.open("marsmothership.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        motherShip = BitmapFactory.decodeStream(inputStream);

        try {
            //marsspy.png
            inputStream = assetManager.open("marsspy.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        marsSpy = BitmapFactory.decodeStream(inputStream);

        try {
            //ring.png
            inputStream = assetManager.open("ring.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        ringMap = BitmapFactory.decodeStream(inputStream);

        try {

            inputStream = assetManager.open("spaceship.png");

        } catch (IOException e) {
            e.printStackTrace();
        }

        spaceship = BitmapFactory.decodeStream(inputStream);


    }
}
