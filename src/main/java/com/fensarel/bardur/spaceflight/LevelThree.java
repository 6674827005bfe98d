/*
 * Runs one game level as a Scene. init loads the bitmaps and sprites, puts the player's UFO at the
 * screen centre and a second UFO, the mothership, at the bottom, and seeds five ice rocks. After
 * that, update advances one frame of state and render draws it, while touch input moves the player
 * and fires shots. update scrolls the backdrop, moves obstacles and shots, checks hits and
 * collisions, raises a difficulty stage over time, and counts down a timer whose end completes the
 * mission and stores level 4 in shared preferences. destroyScene frees the static bitmaps, so init
 * must run again before any further frame.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

public class LevelThree extends Scene {

    /**
     * Player shots in flight. onTouch appends two per tap, and update moves them up and drops each
     * one once it is fully above the top edge.
     */
    ArrayList<Fire> fireList;
    Fire fire2 = null;
    Random random;

    Paint infoPaint;

    /**
     * ufo is the player's craft, and its game-over state ends the scene. motherShipUFO sits near
     * the bottom and takes obstacle collisions until the mission completes, then climbs off the
     * screen.
     */
    UFO ufo, motherShipUFO;
    /**
     * levelCounter is the difficulty stage, 0 to 5, derived from ticker, the count of update
     * calls. pointTicker counts frames toward the next survival point.
     */
    int levelCounter = 0, ticker = 0, pointTicker = 0, survivalPoints = 0;
    Vector<Obstacle> obstacles;
    int densityDpi;

    Bitmap background;
    /**
     * These are static, so every LevelThree instance shares them. destroyScene recycles most of
     * them and sets them to null, and init assigns them again.
     */
    static Bitmap health, motherShip, xwing, marsUFO, marsCraft, marsSpy, barnicle, iceComet, heartBm, moveStars1, moveStars2, fire1Frame, iceRock, brainMonster, spaceSmoke, motherShipUFOimg;
    /**
     * Vertical offsets of the two scrolling star layers and the position of the drifting smoke
     * image, all in pixels.
     */
    int moveStars1y, moveStars2y, spaceSmokeX, spaceSmokeY;

    int firstXpos;

    HeadsUpDisplay HUD;

    /**
     * Shot speeds in pixels per frame, set in init from the screen height. update moves shots by
     * fire1Speed.
     */
    int fire1Speed = 0, fire2Speed = 0, unlock = 0;
    long startClickTime;

    boolean drawMission=true;
    /**
     * missionTicker counts frames until the mission text is hidden. motherShipDrawTicker counts
     * frames after the mothership reports game over, until it stops being drawn.
     */
    int missionTicker=0, motherShipDrawTicker=0;
    boolean drawMotherShip= true;

    /**
     * The countdown shown as DT starts at 89 and drops by one every 36 frames, so it reaches 0
     * after 89 × 36 = 3204 updates.
     */
    int levelTime=89, levelTimeTicker=0;
    boolean drawTimer=true, missionComplete=false;


    String missionText;
    SharedPreferences sp;
    SharedPreferences.Editor spEditor;
    /**
     * Set when the countdown runs out. update then writes the unlock through the editor and clears
     * the flag.
     */
    boolean levelFourUnlocked=false;

    public LevelThree(Context c ) {
        super(c);
        // The editor lives as long as the scene and is used for the level unlock.
        sp= c.getSharedPreferences("Unlockable", Context.MODE_PRIVATE);
        spEditor= sp.edit();
    }

    @Override
    public boolean isGameOver() {
        // Only the player's UFO decides game over. Losing the mothership shows "Mission failed"
        // but does not end the scene.
        return ufo.isGameOver();
    }

    /**
     * The order of steps matters. HUD must exist before loadUfo sets its maximum lives, and
     * heartBm must be loaded before the HUD receives it. The mothership can only be placed after
     * loadUfo gives it a normal sprite. The initial ice rocks need both iceRock and random, so
     * they come last.
     */
    public void init(int w, int h, int _unlock, int dpi) {
        super.init(w, h, _unlock, dpi);
        ufo = new UFO();
        motherShipUFO= new UFO();
        densityDpi = dpi;
        unlock = _unlock;

        infoPaint= new Paint();

        fireList = new ArrayList<>();

        ScreenHeight = h;
        densityPi = dpi;
        ScreenWidth = w;

        HUD = new HeadsUpDisplay(ScreenWidth, ScreenHeight, context);

        loadBitmaps();
        loadUfo();

        moveStars1y = 0;
        // The second star layer starts one screen height above the first, so the two stacked
        // copies cover the screen while both scroll down.
        moveStars2y = -ScreenHeight;

        // On a 1920-pixel-high screen this gives 28 pixels per frame for fire1Speed and 38 for
        // fire2Speed.
        fire1Speed = (int) (ScreenHeight * 0.015);
        fire2Speed = (int) (ScreenHeight * 0.02);

        random = new Random();

        spaceSmokeX = ScreenWidth / 2;
        spaceSmokeY = -10;

        obstacles = new Vector<>();
        firstXpos = ScreenWidth / 2;

        spaceSmoke = BitmapFactory.decodeResource(context.getResources(), R.drawable.spacesmoke);
        // Starts the smoke fully above the top edge, replacing the -10 set above.
        spaceSmokeY = -spaceSmoke.getHeight();
        HUD.setHealtImage(heartBm);
        missionText= context.getString(R.string.mission3text);
        motherShipUFO.setxPos(ScreenWidth/2);
        // Places the mothership half its drawn sprite height above the bottom edge, horizontally
        // centred.
        motherShipUFO.setyPos(ScreenHeight-motherShipUFO.normalSprite.dstHeight/2);

        // Five ice rocks, each with a speed of twice the dpi value, start the level. Each begins
        // 100 to 1099 pixels above the top, and later stages grow the list.
        for (int i = 0; i < 5; i++) {
            Obstacle ob = getIceRock(densityDpi*2);
            obstacles.add(ob);
        }
    }

    public void update() {

        // The smoke drifts down 4 pixels per frame. Once it is more than 10 pixels below the
        // bottom, it goes back above the top at a random column. Because half its width is
        // subtracted from that column, part of it can extend past the left edge.
        spaceSmokeY += 4;

        if (spaceSmokeY > ScreenHeight + 10) {
            spaceSmokeY = -spaceSmoke.getHeight();
            spaceSmokeX = random.nextInt(ScreenWidth) - spaceSmoke.getWidth() / 2;
        }

        // Both star layers move down one pixel per frame. A layer that reaches the bottom jumps to
        // one screen height above the top, which keeps the pair stacked with no gap.
        moveStars1y++;
        moveStars2y++;

        if (moveStars1y >= ScreenHeight)
            moveStars1y = -ScreenHeight;
        if (moveStars2y >= ScreenHeight)
            moveStars2y = -ScreenHeight;

        // For each obstacle, movement comes first, then hits from every shot, then collision with
        // the player and, until the mission completes, with the mothership.
        for (Obstacle ob : obstacles) {
            ob.update(ScreenHeight);
            if (!fireList.isEmpty()) {
                for (int i = 0; i < fireList.size(); i++) {
                    ob.checkIfHit(ScreenHeight, fireList.get(i), ufo);
                }
            }

            ob.checkForCollision(ufo, ScreenHeight);

            if(!missionComplete) {
                ob.checkForCollision(motherShipUFO, ScreenHeight);
            }else {
                // After completion the mothership climbs 3 pixels for each obstacle in the list,
                // because this runs inside the obstacle loop. With 12 obstacles it rises 36 pixels
                // per frame, and with an empty list it does not move at all.
                motherShipUFO.setyPos(motherShipUFO.getyPos() -3);
            }
            // Once the mothership's bottom is more than 100 pixels above the top edge, it is no
            // longer drawn.
            if(motherShipUFO.getyPos()+motherShipUFO.height<-100){
                drawMotherShip= false;
            }
        }
        // Shots move up by fire1Speed. After a removal, decrementing i makes the loop revisit slot
        // i, so the shot that shifted into it is still moved this frame.
        for (int i = 0; i < fireList.size(); i++) {
            fireList.get(i).setY(fireList.get(i).getY() - fire1Speed);
            if (fireList.get(i).getY() < -fireList.get(i).height) {
                fireList.remove(i--);
            }
        }

        // Stage thresholds in frames: up to 200 the stage stays 0, 201 to 499 gives 1, 500 to 999
        // gives 2, 1000 to 1999 gives 3, 2000 to 2999 gives 4, and 3000 onward gives 5.
        ticker++;
        if (ticker > 200 && ticker < 500) {
            levelCounter = 1;
        } else if (ticker >= 500 && ticker < 1000) {
            levelCounter = 2;
        } else if (ticker >= 1000 && ticker < 2000) {
            levelCounter = 3;
        } else if (ticker >= 2000 && ticker < 3000) {
            levelCounter = 4;
        } else if (ticker >= 3000) {
            levelCounter = 5;
            // Pinning ticker at 5000 keeps it inside the last band every frame, so stage 5 lasts
            // for the rest of the level and ticker cannot grow without bound.
            ticker = 5000;
        }


        pointTicker++;
        // One survival point is earned every 31 frames, because the check is strictly greater than
        // 30 and the counter then restarts at 0.
        if (pointTicker > 30) {
            survivalPoints++;
            pointTicker = 0;
        }
        // After the mothership reports game over, it is still drawn with its dead sprite until
        // this counter passes 30, which takes 31 frames.
        if(motherShipUFO.isGameOver()){
            motherShipDrawTicker++;
            if(motherShipDrawTicker>30){
                drawMotherShip= false;
            }
        }

        missionTicker++;
        // The mission text is shown for the first 61 frames.
        if(missionTicker>60){
            drawMission=false;
        }

        levelTimeTicker++;
        // When the countdown drops below 1, the timer is hidden, mothership collision checks stop,
        // and level 4 is flagged for unlocking. Later steps keep lowering levelTime and set the
        // flag again, so the preference write repeats every 36 frames.
        if(levelTimeTicker>35) {
            levelTime--;
            levelTimeTicker=0;
            if(levelTime<1) {
                drawTimer=false;
                missionComplete=true;
                levelFourUnlocked=true;
            }
        }
        // A lost mothership hides the timer, but the countdown keeps running and can still
        // complete the mission.
        if(motherShipUFO.isGameOver()) drawTimer=false;

        // Writes 4 under which_level through the editor opened in the constructor. apply stores it
        // asynchronously.
        if(levelFourUnlocked){
            spEditor.putInt("which_level", 4);
            spEditor.apply();
            levelFourUnlocked=false;
        }

        // Regeneration runs after movement, so obstacles that fell off this frame are replaced
        // before the next draw. The activity's point counter gets the player's points and the
        // survival points every frame.
        regenerateObstacles();
        GameActivity.pointCounter.setCurrentPoints(ufo.getPoints());
        GameActivity.pointCounter.setSurvivalPoints(survivalPoints);
    }

    public void render(Canvas c) {
        // Drawing order sets the layering: background, smoke, star layers, mothership, shots,
        // player, then obstacles, and the text on top.
        c.drawBitmap(background, 0, 0, null);

        c.drawBitmap(spaceSmoke, spaceSmokeX, spaceSmokeY, null);

        c.drawBitmap(moveStars1, 0, moveStars1y, null);
        c.drawBitmap(moveStars2, 0, moveStars2y, null);
        if(drawMotherShip) motherShipUFO.draw(c);

        for (int i = 0; i < fireList.size(); i++) {
            fireList.get(i).Draw(c);
        }

        ufo.draw(c);

        for (Obstacle ob : obstacles) {
            ob.draw(c);
        }




        if (drawMission){
            infoPaint.setTextAlign(Paint.Align.CENTER);
            infoPaint.setColor(Color.BLACK);
            // The mission text is fitted to the screen width minus 20 pixels, with its size kept
            // between 20 and 100. It is drawn twice: a black copy offset 2 pixels right and 5
            // down, then a white copy on top, giving a drop shadow.
            calibrateTextSize(infoPaint, missionText, 20,100, ScreenWidth-20);
            c.drawText(missionText, ScreenWidth/2+2, ScreenHeight/3+5, infoPaint);
            infoPaint.setColor(Color.WHITE);
            c.drawText(missionText, ScreenWidth/2, ScreenHeight/3, infoPaint);
        }

        String msHealth;
        // While the mothership survives, this slot shows its lives. Once it is game over, the same
        // slot shows "Mission failed".
        if(!motherShipUFO.isGameOver()) {
            msHealth= "Mothership: "+motherShipUFO.livesDisplay;
        }else msHealth="Mission failed";
            HUD.draw(c, ufo.livesDisplay, ufo.getPoints());
            HUD.drawText(c,msHealth, 10, 30);

        // The countdown is drawn only until it ends or the mothership is lost.
        if(drawTimer){
            HUD.drawText(c,"DT: "+levelTime, "AAAAAAA", 10, 100);
        }

    }

    public void onClick(int x, int y) {
        // Moves the player straight to the given point, without the bounds and distance checks
        // that onTouch applies.
        ufo.setxPos(x);
        ufo.setyPos(y);
    }

    public void destroyScene() {
        // The destroyed flag makes a second call do nothing. Without it, that call would invoke
        // recycle on fields already set to null.
        if (!destroyed) {
            fire1Frame.recycle();
            fire1Frame = null;
            spaceSmoke.recycle();
            spaceSmoke = null;
            iceRock.recycle();
            iceRock = null;
            background.recycle();
            background = null;
            health.recycle();
            health = null;
            iceComet.recycle();
            iceComet = null;
            marsUFO.recycle();
            marsUFO = null;
            marsCraft.recycle();
            marsCraft = null;
            xwing.recycle();
            xwing = null;
            barnicle.recycle();
            barnicle = null;
            brainMonster.recycle();
            brainMonster=null;
            heartBm.recycle();
            heartBm = null;
            motherShip.recycle();
            motherShip=null;
            marsSpy.recycle();
            marsSpy=null;
            destroyed = true;
        }
    }

    /**
     * Builds the player's normal, super, power-up and dead sprites, plus the mothership's dead and
     * normal sprites, from assets. A failed open only prints its stack trace, and loading
     * continues.
     */
    private void loadUfo() {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open("stardefender.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap normal = BitmapFactory.decodeStream(istr);
        // The drawn sprite is W/2.8 by W/3.2, while the UFO's own size is set to W/4 by W/3. For W
        // = 1080 that is 385 by 337 drawn, against 270 by 360.
        Sprite ufoN = new Sprite(normal, 4, 5, (int) (ScreenWidth / 2.8), (int) (ScreenWidth / 3.2));
        ufoN.setLooping(true);
        ufo.setSize(ScreenWidth / 4, ScreenWidth / 3);
        ufoN.setFrameUpdate(3);
        ufo.setNormalSprite(ufoN);
        // The HUD must already exist here, because it learns the player's maximum lives at this
        // point.
        HUD.setMaxLives(ufo.livesDisplayMax);
        ufo.setyPos(ScreenHeight / 2);
        ufo.setxPos(ScreenWidth / 2);

        //Super
        try {
            istr = assetManager.open("ufoxwingsuper.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap su = BitmapFactory.decodeStream(istr);
        Sprite su1 = new Sprite(su, 3, 1, ScreenWidth / 4, ScreenWidth / 4);
        su1.setLooping(true);
        su1.setFrameUpdate(3);
        ufo.setSuperSprite(su1);

        //Powerup
        InputStream istr3 = null;
        try {
            istr3 = assetManager.open("ufoshield.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap shield = BitmapFactory.decodeStream(istr3);
        Sprite s = new Sprite(shield, 3, 1, ScreenWidth / 3, ScreenWidth / 3);
        s.setLooping(true);
        s.setFrameUpdate(3);
        ufo.setPowerUpSprite(s);

        //DEAD
        InputStream istr4 = null;
        try {
            istr4 = assetManager.open("ufudead.png");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("UFO DEAD:", "UFO dead not loaded");
        }
        Bitmap du = BitmapFactory.decodeStream(istr4);
        Sprite dus = new Sprite(du, 1, 1, ScreenWidth / 4, ScreenWidth / 4);
        dus.setLooping(true);
        ufo.setDeadSprite(dus);

        //MOTHERSHIP DEAD
        try {
            istr4 = assetManager.open("mothershipexplode.png");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("UFO DEAD:", "UFO dead not loaded");
        }
        Bitmap mse = BitmapFactory.decodeStream(istr4);
        // Only the mothership receives this dead sprite. The player's dead sprite is the one built
        // just above.
        Sprite mses = new Sprite(mse, 4, 1, ScreenWidth / 2, ScreenWidth / 2);
        mses.setLooping(true);
        mses.setFrameUpdate(8);
        motherShipUFO.setDeadSprite(mses);

        //MOTHERSHIP
        try {
            istr4 = assetManager.open("mothershipsprite.png");
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("UFO DEAD:", "UFO dead not loaded");
        }
        motherShipUFOimg = BitmapFactory.decodeStream(istr4);
        Sprite msNormal = new Sprite(motherShipUFOimg, 3, 3, (int) (ScreenWidth / 1.3), ScreenWidth / 2);
        msNormal.setLooping(true);
        msNormal.setFrameUpdate(3);

        motherShipUFO.setNormalSprite(msNormal);
        // The mothership's size is W/3.5 by W/1.35, while its drawn sprite is W/1.3 by W/2.
        motherShipUFO.setSize((int) (ScreenWidth / 3.5), (int) (ScreenWidth / 1.35));

        // The mothership reuses the player's power-up and super Sprite objects, so both craft hold
        // the same instances.
        motherShipUFO.setPowerUpSprite(s);
        motherShipUFO.setSuperSprite(su1);


    }

    /**
     * Each obstacle factory follows one pattern: a size as a share of the screen width, a random
     * x, a y above the top, the given speed as dy, a looping sprite and a destroyed time. Here the
     * size is 0.3W square and the radius is half of that.
     */
    private Obstacle getBarnicle(int speed) {
        Obstacle ob;

        ob = new Barnicle();
        ob.setRadius((int) (ScreenWidth * 0.3) / 2);

        ob.setSize((int) (ScreenWidth * 0.3), (int) (ScreenWidth * 0.3));
        // random.nextInt returns 0 to ScreenWidth - w/2 - 1, so x lies between w/2 and ScreenWidth
        // - 1. For W = 1080 and w = 324, that is 162 to 1079.
        ob.setX(ob.getWidth() / 2 + random.nextInt(ScreenWidth - ob.getWidth() / 2));
        ob.setDy(speed);
        // Starts 100 to 1099 pixels above the top. regenerateObstacles later overwrites this y
        // with its own value.
        ob.setY(-100 - random.nextInt(1000));

        Sprite ib = new Sprite(barnicle, 3, 3, (int) (ScreenWidth * 0.3), (int) (ScreenWidth * 0.3));
        ib.setLooping(true);
        ib.setFrameUpdate(4);
        ob.setNormlSprite(ib);

        ob.setDestroyedTime(4);

        return ob;
    }

    private Obstacle getBrainMonster(int speed){
        Obstacle ob;
        ob= new BrainMonster();
        // The radius uses 0.3 of the screen width, as the barnicle's does, while the size and
        // sprite use 0.25.
        ob.setRadius((int)(ScreenWidth*0.3)/2);
        ob.setSize((int) (ScreenWidth*0.25), (int) (ScreenWidth*0.25));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));

        Sprite ib= new Sprite(brainMonster, 3,3, (int)(ScreenWidth*0.25), (int)(ScreenWidth*0.25));
        ib.setLooping(true);
        ib.setFrameUpdate(4);
        ob.setNormlSprite(ib);

        ob.setDestroyedTime(4);

        return ob;
    }

    private Fire getFirePrime2() {
        Fire f = new Fire();
        // One laser shot tagged prime2. Its sprite is 0.15W by 0.05W, while the shot's size is
        // 0.07W by 0.15W.
        Sprite sf = new Sprite(fire1Frame, 1, 1, (int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.05));
        f.setSize((int) (ScreenWidth * 0.07), (int) (ScreenWidth * 0.15));
        f.setTag("prime2");
        sf.setLooping(true);
        sf.setFrameUpdate(5);
        f.fire = sf;
        return f;
    }

    private Obstacle getIceComet(int speed) {
        Obstacle ob;
        ob = new IceComet();
        ob.setSize((int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.15));
        ob.setX(ob.getWidth() / 2 + random.nextInt(ScreenWidth - ob.getWidth() / 2));
        ob.setDy(speed);
        ob.setY(-100 - random.nextInt(1000));

        Sprite ib = new Sprite(iceComet, 3, 2, (int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.15));
        ib.setLooping(true);
        // The frame update value is drawn from 0 to 4 for each comet, so comets in the same wave
        // need not animate in step.
        ib.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(ib);

        ob.setDestroyedTime(6);

        return ob;
    }

    private Obstacle getHealth(int speed) {
        Obstacle ob;

        ob = new Health();

        ob.setSize((int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
        ob.setX(ob.getWidth() / 2 + random.nextInt(ScreenWidth - ob.getWidth() / 2));
        ob.setDy(speed);
        ob.setY(-100 - random.nextInt(1000));

        Sprite ib = new Sprite(health, 3, 1, (int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
        ib.setLooping(true);
        ib.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(ib);
        // The only factory that sets enemy to false and a destroyed time of 0. Every other factory
        // leaves enemy as it is and uses a positive time.
        ob.enemy = false;
        ob.setDestroyedTime(0);

        return ob;
    }

    private Obstacle getIceRock(int speed) {
        // The sprite is 0.2W square while the obstacle's size is 0.18W. No frame update value is
        // set here.
        Sprite s = new Sprite(iceRock, 4, 2, (int) (ScreenWidth * 0.2), (int) (ScreenWidth * 0.2));
        s.setLooping(true);
        Obstacle ob;
        ob = new IceRock();
        ob.setSize((int) (ScreenWidth * 0.18), (int) (ScreenWidth * 0.18));
        ob.setX(ob.getWidth() / 2 + random.nextInt(ScreenWidth - ob.getWidth() / 2));
        ob.setDy(speed);
        ob.setY(-100 - random.nextInt(1000));
        ob.setNormlSprite(s);
        ob.setDestroyedTime(5);

        return ob;
    }

    private Obstacle getMarsUFO(int speed) {
        Obstacle ob;
        ob = new MarsUfo();

        ob.setSize((int) (ScreenWidth * 0.18), (int) (ScreenWidth * 0.32));
        ob.setX(ob.getWidth() / 2 + random.nextInt(ScreenWidth - ob.getWidth() / 2));
        ob.setDy(speed);
        ob.setY(-100 - random.nextInt(1000));

        Sprite sp = new Sprite(marsUFO, 3, 3, (int) (ScreenWidth * 0.32), (int) (ScreenWidth * 0.2));
        sp.setLooping(true);
        sp.setFrameUpdate(3);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(6);

        return ob;
    }

    private Obstacle getMarsSpy(int speed){
        Obstacle ob;
        ob= new MarsSpy();

        ob.setSize((int) (ScreenWidth*0.18),(int) (ScreenWidth*0.24) );
        ob.setX(ob.getWidth()/2+ random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));

        Sprite sp= new Sprite(marsSpy,3, 3, (int) (ScreenWidth*0.24), (int) (ScreenWidth*0.2));
        sp.setLooping(true);
        sp.setFrameUpdate(5);
        ob.setNormlSprite(sp);
        // At 10, MarsSpy has the longest destroyed time among these factories.
        ob.setDestroyedTime(10);

        return ob;
    }


    private Obstacle getMotherShip(int speed){
        Obstacle ob;
        ob=new MotherShip();

        // The largest obstacle, at 0.38W by 0.42W, drawn with a 0.45W by 0.4W sprite.
        ob.setSize((int) (ScreenWidth*0.38),(int) (ScreenWidth*0.42) );
        ob.setX(ob.getWidth()/2+ random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));

        Sprite sp= new Sprite(motherShip,3,3, (int)(ScreenWidth*0.45), (int)(ScreenWidth*0.4));
        sp.setLooping(true);
        sp.setFrameUpdate(3);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(6);

        return ob;
    }

    private Obstacle getMarsCraft(int speed){
        Obstacle ob;
        ob= new MarsCraft();
        ob.setSize((int) (ScreenWidth*0.24), (int) (ScreenWidth*0.35));
        ob.setX(ob.getWidth()/2+ random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));

        Sprite sp= new Sprite(marsCraft,3, 3, (int)(ScreenWidth*0.35), (int)(ScreenWidth*0.26));
        sp.setLooping(true);
        // The frame update value is random per craft, from 0 to 3.
        sp.setFrameUpdate(random.nextInt(4));
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(8);


        return ob;
    }

    private Obstacle getXwing(int speed){
        // The sprite is 0.2W square, while the obstacle's size is 0.18W by 0.2W.
        Sprite s= new Sprite(xwing, 3, 4, (int)(ScreenWidth*0.2), (int) (ScreenWidth*0.2) );
        s.setLooping(true);

        Obstacle ob;
        ob= new Xwing();
        ob.setSize((int) (ScreenWidth*0.18), (int) (ScreenWidth*0.2));
        ob.setX(ob.getWidth()/2+ random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        ob.setNormlSprite(s);
        ob.setDestroyedTime(5);

        return ob;
    }

    /**
     * Replaces each obstacle whose y is past the bottom edge with a new one chosen at random for
     * the current stage. From stage 2 on, it first grows the list to 7, 9, 10 or 12 entries; no
     * stage ever shrinks it. A new obstacle gets y = -height - 500, 1000 or 1500, so it waits
     * off-screen above before falling into view.
     */
    public void regenerateObstacles() {
        if (levelCounter <= 1) {
            for(int i=0; i< obstacles.size(); i++){
                if(obstacles.get(i).getY()>ScreenHeight){
                    // Stages 0 and 1 pick evenly among health, ice rock at dpi or 2 × dpi, and ice
                    // comet at 2 or 3 × dpi.
                    switch(random.nextInt(3)){
                        case 0:
                            Obstacle ob0= getHealth((random.nextInt(2)+1)*densityDpi);
                            // Example: a 108-pixel health item where nextInt(3) returns 1 gets y =
                            // -108 - 2 × 500 = -1108.
                            ob0.setY(-ob0.getHeight()-(random.nextInt(3)+1)*500);
                            obstacles.set(i, ob0);
                            break;
                        case 1:
                            Obstacle ob1= getIceRock((random.nextInt( 2)+1)*densityDpi);
                            ob1.setY(-ob1.getHeight()-(random.nextInt(3)+1)*500);
                            obstacles.set(i, ob1);
                            break;
                        case 2:
                            Obstacle ob2= getIceComet((random.nextInt(2)+2)*densityDpi);
                            ob2.setY(-ob2.getHeight()-(random.nextInt(3)+1)*500);
                            obstacles.set(i, ob2);
                            break;
                    }
                }
            }
        } else if (levelCounter == 2) {
            // Padding comets are placed at twice the screen height, so the loop below sees them
            // past the bottom and replaces them in the same call. Their own type and speed
            // therefore never appear on screen.
            while (obstacles.size() < 7) {
                Obstacle ob = getIceComet(densityPi * 2);
                ob.setY(ScreenHeight*2);
                obstacles.add(ob);
            }

            for(int i=0; i< obstacles.size(); i++){
                if(obstacles.get(i).getY()>ScreenHeight){
                    // Five equal cases, two of which give health. So health comes up 2 in 5 times,
                    // and ice rock, ice comet and Mars UFO 1 in 5 each; the Mars UFO's speed is 1
                    // to 3 × dpi.
                    switch (random.nextInt(5)){
                        case 0:
                            Obstacle ob0= getHealth((random.nextInt(2)+1)*densityDpi);
                            ob0.setY(-ob0.getHeight()-(random.nextInt(3)+1)*500);
                            obstacles.set(i, ob0);
                            break;
                        case 1:
                            Obstacle ob1= getHealth((random.nextInt(2)+1)*densityDpi);
                            ob1.setY(-ob1.getHeight()-(random.nextInt(3)+1)*500);
                            obstacles.set(i, ob1);
                            break;
                        case 2:
                            Obstacle ob2= getIceRock((random.nextInt(2)+1)*densityDpi);
                            ob2.setY(-ob2.getHeight()-(random.nextInt(3)+1)*500);
                            obstacles.set(i, ob2);
                            break;
                        case 3:
                            Obstacle ob3= getIceComet((random.nextInt(2)+2)*densityDpi);
                            ob3.setY(-ob3.getHeight()-(random.nextInt(3)+1)*500);
                            obstacles.set(i, ob3);
                            break;
                        case 4:
                            Obstacle ob4= getMarsUFO((random.nextInt(3)+1)*densityDpi);
                            ob4.setY(-ob4.getHeight()-(random.nextInt(3)+1)*500);
                            obstacles.set(i, ob4);
                            break;
                    }
                }
            }
        } else if (levelCounter == 3) {

            while (obstacles.size() < 9) {
                Obstacle ob = getIceComet(densityPi * 2);
                ob.setY(ScreenHeight*2);
                obstacles.add(ob);
            }

            for(int i=0; i< obstacles.size(); i++) {
                if (obstacles.get(i).getY() > ScreenHeight) {
                    // Percentage bands for stage 3: 0–9 health, 10–29 Mars UFO, 40–54 Xwing, 55–74
                    // ice rock, 75–94 ice comet. The values 30–39 and 95–99 reach the else branch
                    // and give a barnicle.
                    int prob = random.nextInt(100);
                    if (prob >= 0 && prob < 10) {
                        Obstacle ob0=getHealth((random.nextInt(3)+2)*densityDpi);
                        ob0.setY(-ob0.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob0);
                    } else if (prob >= 10 && prob < 30) {
                        Obstacle ob1= getMarsUFO((random.nextInt(2)+2)*densityDpi);
                        ob1.setY(-ob1.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob1);
                    }else if(prob>=40 && prob<55){
                        Obstacle ob2= getXwing((random.nextInt(3)+2)*densityDpi);
                        ob2.setY(-ob2.getHeight()- (random.nextInt(3)+1)*500);
                        obstacles.set(i, ob2);
                    }
                    else if (prob >= 55 && prob < 75) {
                        Obstacle ob3 = getIceRock((random.nextInt(3) + 1) * densityDpi);
                        ob3.setY(-ob3.getHeight() - ((random.nextInt(3) + 1) * 500));
                        // The factory's speed is replaced here. For example, with a dpi value of 3
                        // the rock gets 4, 7 or 10, the comet below 3, 6, 9 or 12, and the
                        // barnicle 2 or 5.
                        ob3.setDy(random.nextInt(3) * densityPi + 4);
                        obstacles.set(i, ob3);
                    }else if(prob>=75 && prob<95){
                        Obstacle ob4= getIceComet((random.nextInt(4)+3)*densityDpi);
                        ob4.setY(-ob4.getHeight()-(random.nextInt(3)+1)*500);
                        ob4.setDy(random.nextInt(4)*densityPi+3);
                        obstacles.set(i, ob4);
                    }else {
                        Obstacle ob5= getBarnicle((random.nextInt(2)+1)*densityDpi);
                        ob5.setY(-ob5.getHeight()-(random.nextInt(3)+1)*500);
                        ob5.setDy(random.nextInt(2)*densityPi+2);
                        obstacles.set(i,ob5);
                    }
                }
            }

        } else if (levelCounter == 4) {

            while(obstacles.size() < 10){
                Obstacle ob= getIceComet(densityPi*2);
                ob.setY(ScreenHeight*2);
                obstacles.add(ob);
            }

            for(int i=0; i< obstacles.size(); i++){
                if(obstacles.get(i).getY()>ScreenHeight) {
                    // Resolving the conditions in order gives these stage 4 bands: 0–4 health,
                    // 5–19 Xwing, 20–39 Mars spy, 40–79 Mars craft, 80–89 mothership obstacle, and
                    // 90–99 barnicle.
                    int prob = random.nextInt(100);
                    if (prob >= 0 && prob < 5) {
                        Obstacle ob0 = getHealth((random.nextInt(3) + 2) * densityDpi);
                        ob0.setY(-ob0.getHeight() - (random.nextInt(3) + 1) * 500);
                        obstacles.set(i, ob0);
                    } else if (prob >= 5 && prob < 20) {
                        Obstacle ob1 = getXwing((random.nextInt(3) + 3) * densityDpi);
                        ob1.setY(-ob1.getHeight() - (random.nextInt(3) + 1) * 500);
                        obstacles.set(i, ob1);
                    } else if (prob >= 20 && prob < 40) {
                        Obstacle ob2= getMarsSpy((random.nextInt(2)+1)*densityDpi);
                        ob2.setY(-ob2.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob2);
                    } else if (prob >= 40 && prob < 80) {
                        Obstacle ob3= getMarsCraft((random.nextInt(2)+2)*densityDpi);
                        ob3.setY(-ob3.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob3);
                    } else if (prob >= 65 && prob < 80) {
                        Obstacle ob4 = getIceRock((random.nextInt(2) + 2) * densityDpi);
                        ob4.setY(-ob4.getHeight() - (random.nextInt(3) + 1) * 500);
                        obstacles.set(i, ob4);
                    } else if (prob >= 80 && prob < 90) {
                        Obstacle ob5 = getMotherShip((random.nextInt(2)+1)*densityDpi);
                        ob5.setY(-ob5.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob5);
                    }else if (prob>=90 && prob<69){
                        Obstacle ob6= getIceComet((random.nextInt(5)+2)*densityDpi);
                        ob6.setY(-ob6.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob6);
                    }else {
                        Obstacle ob7= getBarnicle((random.nextInt(2)+1)*densityDpi);
                        ob7.setY(-ob7.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob7);
                    }
                }
            }

        } else if (levelCounter == 5) {

            while(obstacles.size() < 12) {
                Obstacle ob = getIceComet(densityPi * 2);
                ob.setY(ScreenHeight*2);
                obstacles.add(ob);
            }

            for(int i=0; i< obstacles.size(); i++){
                if (obstacles.get(i).getY() > ScreenHeight) {
                    // Resolving the conditions in order gives these stage 5 bands: 0–1 health,
                    // 2–19 Mars spy, 20–29 ice comet at 4 to 6 × dpi, 30–49 mothership obstacle,
                    // 50–64 Mars UFO, 65–71 ice rock, 72–84 Mars craft, 91–99 brain monster, and
                    // 85–90 barnicle through the else branch.
                    int prob = random.nextInt(100);
                    if (prob >= 0 && prob < 2) {
                        Obstacle ob0 = getHealth((random.nextInt(3) + 1) * densityDpi);
                        ob0.setY(-ob0.getHeight() - (random.nextInt(3) + 1) * 500);
                        obstacles.set(i, ob0);
                    } else if (prob >= 2 && prob < 20) {
                        Obstacle ob1 = getMarsSpy((random.nextInt(3)+1)*densityDpi);
                        ob1.setY(-ob1.getHeight() - (random.nextInt(3) + 1) * 500);
                        obstacles.set(i, ob1);
                    } else if (prob >= 20 && prob < 30) {
                        Obstacle ob2 = getIceComet((random.nextInt(3) + 4) * densityDpi);
                        ob2.setY(-ob2.getHeight() - (random.nextInt(3) + 1) * 500);
                        obstacles.set(i, ob2);
                    }else if (prob>= 30 && prob<50){
                        Obstacle ob3= getMotherShip((random.nextInt(2)+2)*densityDpi);
                        ob3.setY(-ob3.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i,ob3);
                    }else if(prob >= 50 && prob<65){
                        Obstacle ob4= getMarsUFO((random.nextInt(2)+3)*densityDpi);
                        ob4.setY(-ob4.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob4);
                    }else if(prob>=65 && prob<72){
                        Obstacle ob5= getIceRock((random.nextInt(3)+2)*densityDpi);
                        ob5.setY(-ob5.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i, ob5);
                    }else if (prob>=72 && prob <85){
                        Obstacle ob6=getMarsCraft((random.nextInt(2)+2)*densityDpi);
                        ob6.setY(-ob6.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i,ob6);
                    }else if(prob>= 85 && prob>90){
                        Obstacle ob7= getBrainMonster((random.nextInt(2)+1)*densityDpi);
                        ob7.setY(-ob7.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i,ob7);
                    }
                    else {
                        Obstacle ob8= getBarnicle((random.nextInt(2)+1)*densityDpi);
                        ob8.setY(-ob8.getHeight()-(random.nextInt(3)+1)*500);
                        obstacles.set(i,ob8);
                    }
                }
            }

        }
    }

    @Override
    public void onTouch(MotionEvent event) {

        // A tap is timed from ACTION_DOWN to ACTION_UP with wall-clock milliseconds. ACTION_MOVE
        // drags the player.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickLenght = Calendar.getInstance().getTimeInMillis() - startClickTime;
                // A press under 150 ms fires two shots, placed a quarter of the UFO's width either
                // side of its x and the same distance above its y; a longer press fires nothing.
                // Once the player is game over, the sound is skipped, but both shots are still
                // added.
                if (clickLenght < 150) {
                    if(!ufo.isGameOver())AudioManager.getInstance().playSmallLaserSound();
                    fire2 = getFirePrime2();
                    fire2.setX(ufo.getxPos() + (ufo.width / 4));
                    fire2.setY(ufo.getyPos() - (ufo.width / 4));
                    fireList.add(fire2);

                    fire2 = getFirePrime2();
                    fire2.setX(ufo.getxPos() - (ufo.width / 4));
                    fire2.setY(ufo.getyPos() - (ufo.width / 4));
                    fireList.add(fire2);


                }

                break;
            case MotionEvent.ACTION_MOVE:
                // The UFO follows the finger only if, centred at the touch point, it fits entirely
                // inside the screen, and the touch is within 150 pixels of its current position on
                // each axis. A touch far from the UFO therefore does not make it jump.
                if ((event.getX() + ufo.width / 2 < ScreenWidth) && (event.getX() - ufo.width / 2 > 0 && (event.getY() + ufo.height / 2 < ScreenHeight) && (event.getY() - ufo.height / 2 > 0)) && Math.abs(ufo.getxPos() - event.getX()) < 150 && Math.abs(ufo.getyPos() - event.getY()) < 150) {
                    // Both branches store the touch x, so firstXpos always ends up as the last
                    // accepted x.
                    if (event.getX() > firstXpos) {
                        firstXpos = (int) event.getX();

                    } else {
                        firstXpos = (int) event.getX();
                    }
                    ufo.setxPos((int) event.getX());
                    ufo.setyPos((int) event.getY());
                }
                break;
        }
    }

    //DRAW STRING METHOD
    public static void calibrateTextSize(Paint paint, String text, float min,
                                         float max, float boxWidth) {
        // Text width grows linearly with size, so the width measured at size 10 gives the size
        // that fills boxWidth: 10 × boxWidth / width, clamped to the range min to max. For
        // boxWidth 1060 and a measured width of 530, the result is 20. A measured width of 100
        // would give 106, which is capped at 100.
        paint.setTextSize(10.0f);
        paint.setTextSize(Math.max(Math.min(boxWidth / paint.measureText(text)
                * 10.0f, max), min));
    }

    private void loadBitmaps() {
        Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.neptunesurface);
        // Only the scaled copy is kept, so the decoded original is recycled.
        background = Bitmap.createScaledBitmap(temp, ScreenWidth, ScreenHeight, false);
        temp.recycle();

        moveStars1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.neptunesky);
        // Both star layers use this one bitmap object; only their offsets differ.
        moveStars1 = Bitmap.createScaledBitmap(moveStars1, ScreenWidth, ScreenHeight, false);
        moveStars2 = moveStars1;

        AssetManager assetManager = context.getAssets();
        InputStream istr3 = null;

        // Each asset is opened into the same stream variable and decoded in turn. A failed open
        // prints its stack trace, and the next decode still runs.
        try {
            istr3 = assetManager.open("icenormal.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        iceRock = BitmapFactory.decodeStream(istr3);
        try{
            istr3= assetManager.open("brainmonster.png");
        }catch (IOException e){
            e.printStackTrace();
        }
        brainMonster= BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("health.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        health = BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("icecomet.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        iceComet = BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("marsufo.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        marsUFO = BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("marscraft.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        marsCraft = BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("laser.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        fire1Frame = BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("barnicle.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        barnicle = BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("heart.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        heartBm = BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("xwing.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        xwing = BitmapFactory.decodeStream(istr3);

        try {
            istr3 = assetManager.open("marsmothership.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        motherShip = BitmapFactory.decodeStream(istr3);

        try{
            istr3= assetManager.open("marsspy.png");
        }catch (IOException e){
            e.printStackTrace();
        }
        marsSpy= BitmapFactory.decodeStream(istr3);
    }

}
