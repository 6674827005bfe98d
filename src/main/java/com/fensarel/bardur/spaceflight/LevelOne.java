/*
 * Runs one scrolling shooter level: init loads bitmaps and the player ship's sprites and seeds
 * five enemy ships; each frame, update moves the shots, backdrop and obstacles, and render draws
 * them back to front. A frame counter raises a stage from 0 to 8, which regenerateObstacles uses
 * to choose what replaces each obstacle that has fallen below the screen. onTouch maps tap length
 * to one of two shot kinds and maps drags to ship movement. When survival plus ship points reach
 * 600, level 2 is stored in preferences. update, render and onTouch rely on init, which creates
 * ufo, HUD, random and obstacles.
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

public class LevelOne extends Scene
{
    /**
     * Slot for the large shot fired by a tap of 150 to 499 ms. It is null when no such shot is in
     * flight, and only one can exist because canShoot stays false until update clears this slot.
     */
    Fire fire=null;
    /**
     * Slot for the small shot fired by a tap under 150 ms. It is kept apart from fire so one of
     * each can be in flight at once, and canShoot2 gates it the same way.
     */
    Fire fire2=null;
    boolean canShoot = true;
    boolean canShoot2 = true;
    /**
     * Stage from 0 to 8 that update derives from ticker and that selects the branch of
     * regenerateObstacles. Higher stages grow the list and mix in harsher obstacle types.
     */
    int levelCounter=0;
    /**
     * Counts update calls for the stage schedule. Once it reaches 4500 it is pinned at 5000, so it
     * stays in the last stage and never grows further.
     */
    int ticker=0;
    /**
     * Frame counter that awards one survival point every 31 update calls and then resets.
     */
    int pointTicker=0;
    int survivalPoints=0;
    /**
     * Source bitmaps are static, so every LevelOne instance shares them. loadBitmaps fills them,
     * the factory methods wrap them in new Sprites, and destroyScene recycles and clears them, so
     * the factories need them loaded again before any later use.
     */
    static Bitmap spaceship;
    static Bitmap fire1Frame;
    static Bitmap fire2Frame;
    Bitmap background;
    /**
     * Vertical offsets of the two star layers. They start one screen height apart, and update
     * keeps them that way so together they cover the screen while scrolling.
     */
    int moveStars1y;
    int moveStars2y;
    static Bitmap icerock;
    static Bitmap blackhole;
    static Bitmap spacerock;
    static Bitmap moveStars2;
    static Bitmap moveStars1;
    static Bitmap spaceSmoke;
    static Bitmap trash;
    static Bitmap health;
    static Bitmap superPower;
    static Bitmap powerUp;
    static Bitmap fireBall;
    static Bitmap greatShip;
    static Bitmap abomb;
    static Bitmap xwing;
    static Bitmap barnicle;
    static Bitmap brainMonster;
    UFO ufo;
    /**
     * Upward pixels per update: fire1Speed moves fire and fire2Speed moves fire2. Both are set in
     * init from the screen height.
     */
    int fire1Speed=0;
    int fire2Speed=0;
    /**
     * Upper bound in milliseconds for a tap that fires the large shot. Taps from 150 up to 499 ms
     * fire it, shorter taps fire the small shot, and taps of maxClick or longer fire nothing.
     */
    int maxClick=500;
    /**
     * Value passed to init that selects ship and shot art. Exactly 2 uses the ufo1 ship, above 2
     * the xwing ship, and anything lower the default ship. Above 0 switches the large shot to
     * fire3 and the super-tagged shot, and 4 or more switches the small shot to firespec and the
     * prime2 shot.
     */
    int unlock=0;
    /**
     * Last accepted drag x, written on each ACTION_MOVE that passes the bounds test.
     */
    int firstXpos;
    /**
     * Wall-clock time in milliseconds of the last ACTION_DOWN, subtracted on ACTION_UP to get the
     * tap length.
     */
    long startClickTime;
    /**
     * Live obstacles. regenerateObstacles replaces entries in place and never removes them, so the
     * list only grows, in the stages that top it up.
     */
    Vector<Obstacle> obstacles;
    /**
     * The mission banner shows until missionTicker passes 60, which happens on the 61st update
     * call.
     */
    boolean drawMission=true;
    int missionTicker=0;
    /**
     * Position of the drifting smoke bitmap. x is its left edge, and y starts above the screen so
     * the smoke slides in from the top.
     */
    int spaceSmokeX;
    int spaceSmokeY;
    Random random;
    HeadsUpDisplay HUD;
    static Bitmap heartBm;
    String missionText;
    /**
     * Set whenever the combined score is at or above winPoints and cleared in the same update once
     * the level is written. The preference write therefore repeats on each frame the score stays
     * that high.
     */
    boolean levelTwoUnlocked=false;
    /**
     * Combined survival and ship points needed to unlock level 2.
     */
    int winPoints=600;
    /**
     * Preferences file "Unlockable" and its single editor, both created in the constructor and
     * written from update.
     */
    SharedPreferences sp;
    SharedPreferences.Editor spEditor;
    /**
     * Opens the "Unlockable" preferences in private mode and keeps one editor so update() can
     * record level progress without creating a new editor each frame.
     */
    public LevelOne(Context c)
    {
        super(c);
        sp= c.getSharedPreferences("Unlockable",Context.MODE_PRIVATE);
        spEditor= sp.edit();
    }
    @Override
    public boolean isGameOver() {
        // Delegates to the ship, so it needs init to have created ufo first.
        return ufo.isGameOver();
    }

    @Override
    public void init(int w,int h,int _unlock,int dpi)
    {
        super.init(w,h,_unlock,dpi);
        this.unlock=_unlock;
        // Screen size is stored before any loading, because loadBitmaps scales the background and
        // star layers to it and every factory sizes from ScreenWidth.
        ScreenHeight=h;
        ScreenWidth=w;
        // Order matters in the next calls: HUD and ufo must exist before loadUfo, which configures
        // the ship and sets the HUD's maximum lives. loadBitmaps must run before heartBm goes to
        // the HUD and before the seeding loop, whose factory reads the spaceship bitmap and
        // random.
        HUD= new HeadsUpDisplay(ScreenWidth,ScreenHeight,context);
        ufo= new UFO();
        loadBitmaps();
        loadUfo();
        moveStars1y=0;
        // The second star layer starts a full screen above the first so the two tile vertically.
        moveStars2y=-ScreenHeight;
        // Shot speeds scale with screen height. At 1920 pixels the large shot moves 28 and the
        // small one 38 pixels per update.
        fire1Speed=(int)(ScreenHeight*0.015);
        fire2Speed=(int)(ScreenHeight*0.02);
        random= new Random();
        spaceSmokeX=ScreenWidth/2;
        spaceSmokeY=-10;
        obstacles = new Vector<Obstacle>();
        firstXpos= ScreenWidth/2;
        // The smoke bitmap is decoded here rather than in loadBitmaps. Its height then replaces
        // the -10 start, so the smoke begins fully above the top edge.
        spaceSmoke= BitmapFactory.decodeResource(context.getResources(), R.drawable.spacesmoke);
        spaceSmokeY=-spaceSmoke.getHeight();
        HUD.setHealtImage(heartBm);
        missionText= context.getString(R.string.mission1text);
        // Seeds five enemy ships at speed 1*dpi. Each starts between 100 and 1099 pixels above the
        // top, so they arrive staggered.
        for(int i=0; i<5;i++)
        {
            Obstacle ob= getSpaceShip(1*dpi);
            obstacles.add(ob);
        }

    }

    @Override
    public void update()
    {
        // A shot climbs by its speed each frame. Once its y falls below minus its height it has
        // left the top, so the slot is cleared and canShoot lets onTouch fire again. With a height
        // of 120, the shot is dropped when y goes below -120.
        if(fire!=null)
        {
            fire.setY(fire.getY()-fire1Speed);
            if(fire.getY()<-fire.height)
            {
                fire=null;
                canShoot=true;
            }
        }if(fire2!=null)
        {
            fire2.setY(fire2.getY()-fire2Speed);
            if(fire2.getY()<-fire2.height)
            {
                fire2=null;
                canShoot2=true;
            }
        }

        // Smoke falls 4 pixels per frame. After passing 10 pixels below the bottom it restarts
        // just above the top at a random left edge from -width/2 to ScreenWidth-1-width/2, so its
        // centre lands somewhere across the screen.
        spaceSmokeY+=4;
        if(spaceSmokeY>ScreenHeight+10)
        {
            spaceSmokeY=-spaceSmoke.getHeight();
            spaceSmokeX=(random.nextInt(ScreenWidth)-spaceSmoke.getWidth()/2);
        }

        // Both layers scroll down 1 pixel per frame and wrap from ScreenHeight to -ScreenHeight.
        // Since they stay one screen apart, when one wraps the other sits at 0. Trace: after H
        // frames layer 1 reaches H and jumps to -H while layer 2 is at 0.
        moveStars1y++;
        moveStars2y++;
        if(moveStars1y>=ScreenHeight)
        {
            moveStars1y=-ScreenHeight;
        }
        if(moveStars2y>=ScreenHeight)
        {
            moveStars2y=-ScreenHeight;
        }

        // Each obstacle moves first, then is tested against both shot slots, either of which may
        // be null, and finally against the ship. Hits are therefore judged at this frame's
        // positions.
        for(Obstacle ob: obstacles)
        {
            ob.update(ScreenHeight);
            ob.checkIfHit(ScreenHeight,fire,ufo);
            ob.checkIfHit(ScreenHeight,fire2,ufo);
            ob.checkForCollision(ufo,ScreenHeight);

        }
        // Stage schedule by update count: calls 1 to 200 stay at stage 0, and 201 to 499 give
        // stage 1. Stages 2 to 8 then start at 500, 1000, 1500, 2000, 2500, 3200 and 4500.
        // Reaching 4500 pins ticker at 5000, so each later frame re-enters the last branch and the
        // counter cannot overflow.
        ticker++;

        if(ticker>200&&ticker<500)
            levelCounter=1;
        else if(ticker>=500&&ticker<1000)
            levelCounter=2;
        else if(ticker>=1000&&ticker<1500)
            levelCounter=3;
        else if(ticker>=1500&&ticker<2000)
            levelCounter=4;
        else if(ticker>=2000&&ticker<2500)
            levelCounter=5;
        else if(ticker>=2500&&ticker<3200)
            levelCounter=6;
        else if(ticker>=3200&&ticker<4500)
            levelCounter=7;
        else if(ticker>=4500)
        {
            levelCounter=8;
            ticker=5000;
        }
        // One survival point per 31 frames: pointTicker reaches 31 on the 31st call, passes the
        // greater-than-30 test and resets to 0.
        pointTicker++;
        if(pointTicker>30)
        {
            survivalPoints++;
            pointTicker=0;
        }
        missionTicker++;
        if(missionTicker>60)
            drawMission=false;
        // Example: 450 ship points plus 150 survival points gives 600 and unlocks level 2.
        if((survivalPoints+ufo.getPoints())>=winPoints)
        {
            //this is level 1 so when it is completed, the only level two is unlocked
            levelTwoUnlocked=true;
        }
        // Stores 2 under "which_level" through the shared editor. apply writes asynchronously, so
        // the frame loop does not wait on disk. The flag is cleared here, but the check above sets
        // it again on each frame the total stays at 600 or more.
        if(levelTwoUnlocked)
        {
            spEditor.putInt("which_level",2);
            spEditor.apply();
            levelTwoUnlocked=false;
        }
        // Replacement runs after movement, so obstacles that crossed the bottom this frame are
        // respawned before render draws them.
        regenerateObstacles();
        // Publishes both scores to the activity's static point counter on every frame.
        GameActivity.pointCounter.setCurrentPoints(ufo.getPoints());
        GameActivity.pointCounter.setSurvivalPoints(survivalPoints);
    }

    @Override
    public void render(Canvas c)
    {
        // Draw order sets the layering: backdrop, both star layers and smoke first, then shots,
        // the ship, obstacles over the ship, the mission banner, and the HUD on top.
        c.drawBitmap(background,0.0f,0.0f,null);
        c.drawBitmap(moveStars1,0,moveStars1y,null);
        c.drawBitmap(moveStars2,0,moveStars2y,null);
        c.drawBitmap(spaceSmoke,spaceSmokeX,spaceSmokeY,null);

            if(fire!=null)
                fire.Draw(c);
            if(fire2!=null)
                fire2.Draw(c);

        ufo.draw(c);
        for(Obstacle ob: obstacles)
            ob.draw(c);

        if(drawMission)
        {
            // A fresh Paint is built each frame while the banner shows, and the text is sized to
            // fit ScreenWidth-20 with a size between 20 and 100.
            Paint p= new Paint();
            p.setTextAlign(Paint.Align.CENTER);
            p.setColor(Color.BLACK);

            calibrateTextSize(p,missionText,20,100,ScreenWidth-20);
            // A black copy offset 2 pixels right and 5 down is drawn first and the white copy over
            // it, which gives the text a shadow.
            c.drawText(missionText,(ScreenWidth/2)+2,(ScreenHeight/3)+5,p);
            p.setColor(Color.WHITE);
            c.drawText(missionText,(ScreenWidth/2),(ScreenHeight/3),p);
        }
        // The HUD receives the ship's lives display and current points on each frame.
        HUD.draw(c,ufo.livesDisplay,ufo.getPoints());
    }

    @Override
    public void onClick(int x, int y) {
        // Moves the ship straight to the clicked point with no bounds or distance test, unlike the
        // ACTION_MOVE branch of onTouch.
        ufo.setxPos(x);
        ufo.setyPos(y);
    }

    @Override
    public void destroyScene()
    {
        // Guarded by destroyed, so a second call does nothing. Because the source bitmaps are
        // static, recycling them here affects every LevelOne instance that shares them.
        if(!destroyed)
        {
            spaceship.recycle();
            spaceship = null;

            fire1Frame.recycle();
            fire1Frame = null;

            fire2Frame.recycle();
            fire2Frame = null;

            spaceSmoke.recycle();
            spaceSmoke = null;

            blackhole.recycle();
            blackhole = null;

            icerock.recycle();
            icerock = null;

            spacerock.recycle();
            spacerock = null;

            background.recycle();
            background = null;

            moveStars1.recycle();
            moveStars1 = null;

            // moveStars2 is the same object as moveStars1, which was just recycled, so it is only
            // cleared here.
            moveStars2 = null;

            trash.recycle();
            trash = null;

            powerUp.recycle();
            powerUp = null;

            health.recycle();
            health = null;

            superPower.recycle();
            superPower = null;

            fireBall.recycle();
            fireBall = null;

            greatShip.recycle();
            greatShip = null;

            abomb.recycle();
            abomb = null;

            xwing.recycle();
            xwing = null;

            barnicle.recycle();
            barnicle = null;

            brainMonster.recycle();
            brainMonster = null;

            heartBm.recycle();
            heartBm = null;
            destroyed = true;
        }
    }

    /**
     * Builds the player ship from asset sheets chosen by unlock: exactly 2 uses ufo1, 3 or more
     * the xwing sheet, and anything else the default ufo. Each branch sets the normal sprite, ship
     * size, HUD maximum lives, a centred start position and a super sprite. The shield and dead
     * sprites after the branches are the same for all ships. A failed open is only printed, and
     * decoding continues with whatever stream istr holds.
     */
    private void loadUfo()
    {
        AssetManager assetManager = context.getAssets();
        Bitmap normal;
        InputStream istr = null;
        // unlock>1&&unlock<3 matches only the integer 2.
        if(unlock>1&&unlock<3)
        {
            try {istr = assetManager.open("ufo1.png"); }
            catch (IOException e) { e.printStackTrace();}
            normal= BitmapFactory.decodeStream(istr);
            //width 5
            //height 3
            Sprite ufoN= new Sprite(normal,5,3,ScreenWidth/4,ScreenWidth/4);
            ufoN.setLooping(true);
            ufoN.setFrameUpdate(3);
            ufo.setSize((int)(ScreenWidth/5.5),ScreenWidth/5);
            ufo.setNormalSprite(ufoN);
            // Reads livesDisplayMax from the ship after it is configured; HUD must already exist,
            // which init ensures.
            HUD.setMaxLives(ufo.livesDisplayMax);
            ufo.setyPos(ScreenHeight/2);
            ufo.setxPos(ScreenWidth/2);

            try {istr = assetManager.open("ufo2super.png"); }
            catch (IOException e) { e.printStackTrace();}
            Bitmap su = BitmapFactory.decodeStream(istr);
            Sprite su1= new Sprite(su,3,1,ScreenWidth/4,ScreenWidth/4);
            su1.setLooping(true);
            su1.setFrameUpdate(3);
            ufo.setSuperSprite(su1);
        }
        else if(unlock>2)
        {
            try {istr = assetManager.open("ufoxwing.png"); }
            catch (IOException e) { e.printStackTrace();}
            normal= BitmapFactory.decodeStream(istr);
            // The xwing sheet is drawn at ScreenWidth/3.5 while the ship's size is
            // ScreenWidth/4.5. On a 1080-pixel screen those are 308 and 240 pixels.
            Sprite ufoN= new Sprite(normal,3,4,(int)(ScreenWidth/3.5),(int)(ScreenWidth/3.5));
            ufoN.setLooping(true);
            ufo.setSize((int)(ScreenWidth/4.5),(int)(ScreenWidth/4.5));
            ufoN.setFrameUpdate(3);
            ufo.setNormalSprite(ufoN);
            HUD.setMaxLives(ufo.livesDisplayMax);
            ufo.setyPos(ScreenHeight/2);
            ufo.setxPos(ScreenWidth/2);

            try {istr = assetManager.open("ufoxwingsuper.png"); }
            catch (IOException e) { e.printStackTrace();}
            Bitmap su = BitmapFactory.decodeStream(istr);
            Sprite su1= new Sprite(su,3,1,ScreenWidth/4,ScreenWidth/4);
            su1.setLooping(true);
            su1.setFrameUpdate(3);
            ufo.setSuperSprite(su1);
        }
        else
        {
            try {istr = assetManager.open("ufo.png"); }
            catch (IOException e) { e.printStackTrace();}
               normal= BitmapFactory.decodeStream(istr);
            Sprite ufoN= new Sprite(normal,5,2,ScreenWidth/4,ScreenWidth/4);
            ufoN.setLooping(true);
            ufo.setSize((int)(ScreenWidth/4.3),(int)(ScreenWidth/4.3));
            ufoN.setFrameUpdate(3);
            ufo.setNormalSprite(ufoN);
            HUD.setMaxLives(ufo.livesDisplayMax);
            ufo.setyPos(ScreenHeight/2);
            ufo.setxPos(ScreenWidth/2);

            try {istr = assetManager.open("superufo.png"); }
            catch (IOException e) { e.printStackTrace();}
            Bitmap su = BitmapFactory.decodeStream(istr);
            Sprite su1= new Sprite(su,3,1,ScreenWidth/4,ScreenWidth/4);
            su1.setLooping(true);
            su1.setFrameUpdate(3);
            ufo.setSuperSprite(su1);
        }

        // Shield and dead sprites use their own streams and are built whichever ship branch ran.
        InputStream shieldStream=null;
        try {shieldStream = assetManager.open("ufoshield.png"); }
        catch (IOException e) { e.printStackTrace();}
        Bitmap shield = BitmapFactory.decodeStream(shieldStream);
        Sprite s= new Sprite(shield,3,1,ScreenWidth/3,ScreenWidth/3);
        s.setLooping(true);
        s.setFrameUpdate(3);
        ufo.setPowerUpSprite(s);

        InputStream deadStream=null;
        try {deadStream = assetManager.open("ufudead.png"); }
        catch (IOException e) { e.printStackTrace(); Log.d("UFO DEAD:","UFO dead not loaded"); }
        Bitmap du = BitmapFactory.decodeStream(deadStream);
        Sprite dus= new Sprite(du,1,1,ScreenWidth/4,ScreenWidth/4);
        dus.setLooping(true);
        ufo.setDeadSprite(dus);
    }
    /**
     * Builds a barnicle obstacle 0.3 screen widths square, with a radius of half that. The x
     * formula width/2 + nextInt(ScreenWidth - width/2) yields x from width/2 to ScreenWidth-1: on
     * a 1080 screen the width is 324, so x runs from 162 to 1079. The start y is 100 to 1099
     * pixels above the top, and regenerateObstacles replaces it after the call.
     */
    private Obstacle getBarnicle(int speed)
    {
        Obstacle ob= new Barnicle();
        ob.setRadius((int)(ScreenWidth*0.3)/2);
        ob.setSize((int)(ScreenWidth*0.3),(int)(ScreenWidth*0.3));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite ib= new Sprite(barnicle,3,3,(int)(ScreenWidth*0.3),(int)(ScreenWidth*0.3));
        ib.setLooping(true);
        ib.setFrameUpdate(4);
        ob.setNormlSprite(ib);
        ob.setDestroyedTime(4);
        return ob;
    }
    /**
     * Same setup as getBarnicle with a size of 0.25 screen widths, a frame update of 4 and a
     * destroyed time of 4.
     */
    private Obstacle getBrainMonster(int speed)
    {
        Obstacle ob= new BrainMonster();
        ob.setRadius((int)(ScreenWidth*0.3)/2);
        ob.setSize((int)(ScreenWidth*0.25),(int)(ScreenWidth*0.25));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite ib= new Sprite(brainMonster,3,3,(int)(ScreenWidth*0.25),(int)(ScreenWidth*0.25));
        ib.setLooping(true);
        ib.setFrameUpdate(4);
        ob.setNormlSprite(ib);
        ob.setDestroyedTime(4);
        return ob;
    }
    /**
     * Small shot used when unlock is below 4: a sprite 0.12 screen widths square taken from
     * fire1Frame. Position is left to onTouch, which places the shot at the ship.
     */
    private Fire getFireOne()
    {
        Fire f= new Fire();
        Sprite sf= new Sprite(fire1Frame,3,1,(int)(ScreenWidth*0.12),(int)(ScreenWidth*0.12));
        f.setSize((int)(ScreenWidth*0.12),(int)(ScreenWidth*0.12));
        sf.setLooping(true);
        sf.setFrameUpdate(4);
        f.fire=sf;
        return f;
    }
    /**
     * Large shot used when unlock is 0, built from fire2Frame, which loadBitmaps fills from
     * fire2.png in that case.
     */
    private Fire getFireTwo()
    {
        Fire f= new Fire();
        Sprite sf= new Sprite(fire2Frame,3,1,(int)(ScreenWidth*0.17),(int)(ScreenWidth*0.25));
        f.setSize((int)(ScreenWidth*0.25),(int)(ScreenWidth*0.17));
        sf.setLooping(true);
        sf.setFrameUpdate(5);
        f.fire=sf;
        return f;
    }
    /**
     * Large shot for unlock above 0. It has the same geometry as getFireTwo but is tagged "super",
     * and fire2Frame then holds fire3.png.
     */
    private Fire getFireThree()
    {
        Fire f= new Fire();
        Sprite sf= new Sprite(fire2Frame,3,1,(int)(ScreenWidth*0.17),(int)(ScreenWidth*0.25));
        f.setSize((int)(ScreenWidth*0.25),(int)(ScreenWidth*0.17));
        f.setTag("super");
        sf.setLooping(true);
        sf.setFrameUpdate(5);
        f.fire=sf;
        return f;
    }
    /**
     * Small shot for unlock 4 or more, 0.1 screen widths square and tagged "prime2"; fire1Frame
     * then holds firespec.png.
     */
    private Fire getFirePrime2()
    {
        Fire f= new Fire();
        Sprite sf= new Sprite(fire1Frame,3,1,(int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        f.setSize((int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        f.setTag("prime2");
        sf.setLooping(true);
        sf.setFrameUpdate(5);
        f.fire=sf;
        return f;
    }
    /**
     * Pickup rather than enemy: enemy is false, the destroyed time is 0, and the frame update is a
     * random value from 0 to 4.
     */
    private Obstacle getPowerUp(int speed)
    {
        Obstacle ob= new PowerUp();
        ob.setRadius((int)(ScreenWidth*0.1)/2);
        ob.setSize((int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite ib= new Sprite(powerUp,3,1,(int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        ib.setLooping(true);
        ib.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(ib);
        ob.enemy=false;
        ob.setDestroyedTime(0);
        return ob;
    }
    /**
     * Tall fireball, 0.12 by 0.32 screen widths. No radius is set here, unlike for the round
     * obstacles.
     */
    private Obstacle getFireBall(int speed)
    {
        Obstacle ob= new Fireball();
        ob.setSize((int)(ScreenWidth*0.12),(int)(ScreenWidth*0.32));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite ib= new Sprite(fireBall,3,2,(int)(ScreenWidth*0.3),(int)(ScreenWidth*0.1));
        ib.setLooping(true);
        ib.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(ib);
        ob.setDestroyedTime(6);
        return ob;
    }
    /**
     * Health pickup 0.1 screen widths square with enemy false and a destroyed time of 0; like
     * getFireBall it sets no radius.
     */
    private Obstacle getHealth(int speed)
    {
        Obstacle ob= new Health();
        ob.setSize((int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite ib= new Sprite(health,3,1,(int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        ib.setLooping(true);
        ib.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(ib);
        ob.enemy=false;
        ob.setDestroyedTime(0);
        return ob;
    }
    /**
     * Space rock drawn 0.15 screen widths square, with a radius of half of 0.25 screen widths and
     * a frame update from 3 to 5. regenerateObstacles also uses it as the filler when topping up
     * the list.
     */
    private Obstacle getRock(int speed)
    {
        Obstacle ob= new SpaceRock();
        ob.setRadius((int)(ScreenWidth*0.25)/2);
        ob.setSize((int)(ScreenWidth*0.15),(int)(ScreenWidth*0.15));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite ib= new Sprite(spacerock,3,2,(int)(ScreenWidth*0.15),(int)(ScreenWidth*0.15));
        ib.setLooping(true);
        ib.setFrameUpdate(random.nextInt(3)+3);
        ob.setNormlSprite(ib);
        ob.setDestroyedTime(10);
        return ob;
    }
    /**
     * Debris 0.1 screen widths square with a radius of half that and a destroyed time of 10.
     */
    private Obstacle getTrash(int speed)
    {
        Obstacle ob= new Trash();
        ob.setRadius((int)(ScreenWidth*0.1)/2);
        ob.setSize((int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite ib= new Sprite(trash,3,2,(int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        ib.setLooping(true);
        ib.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(ib);
        ob.setDestroyedTime(10);
        return ob;
    }
    /**
     * Black hole with a single-frame sprite and a destroyed time of 20, the largest among these
     * factories.
     */
    private Obstacle getBlackHole(int speed)
    {
        Obstacle ob= new BlackHole();
        ob.setRadius((int)(ScreenWidth*0.15)/2);
        ob.setSize((int)(ScreenWidth*0.15),(int)(ScreenWidth*0.15));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite ib= new Sprite(blackhole,1,1,(int)(ScreenWidth*0.15),(int)(ScreenWidth*0.15));
        ib.setLooping(true);
        ib.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(ib);
        ob.setDestroyedTime(20);
        return ob;
    }
    /**
     * Enemy ship used for the five seeded obstacles and in later stages, sized 0.15 by 0.2 screen
     * widths with a radius of half of 0.15.
     */
    private Obstacle getSpaceShip(int speed)
    {
        Obstacle ob= new SpaceShip();
        ob.setRadius((int)(ScreenWidth*0.15)/2);
        ob.setSize((int)(ScreenWidth*0.15),(int)(ScreenWidth*0.2));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite sp= new Sprite(spaceship,3,3,(int)(ScreenWidth*0.2),(int)(ScreenWidth*0.15));
        sp.setLooping(true);
        sp.setFrameUpdate(random.nextInt(5));
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(5);
        return ob;
    }
    /**
     * Super power pickup 0.1 screen widths square with a fixed frame update of 3 and a destroyed
     * time of 0.
     */
    private Obstacle getSuperPower(int speed)
    {
        Obstacle ob= new SuperPowerUp();
        ob.setRadius((int)(ScreenWidth*0.1)/2);
        ob.setSize((int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite sp= new Sprite(superPower,3,1,(int)(ScreenWidth*0.1),(int)(ScreenWidth*0.1));
        sp.setLooping(true);
        sp.setFrameUpdate(3);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(0);
        return ob;
    }
    /**
     * Great ship, 0.2 by 0.32 screen widths with a destroyed time of 6; no radius is set.
     */
    private Obstacle getGreatShip(int speed)
    {
        Obstacle ob= new GreatShip();
        ob.setSize((int)(ScreenWidth*0.2),(int)(ScreenWidth*0.32));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite sp= new Sprite(greatShip,4,3,(int)(ScreenWidth*0.32),(int)(ScreenWidth*0.2));
        sp.setLooping(true);
        sp.setFrameUpdate(3);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(6);
        return ob;
    }
    /**
     * Abomb obstacle, 0.16 by 0.28 screen widths with a destroyed time of 8; no radius is set.
     */
    private Obstacle getAbomb(int speed)
    {
        Obstacle ob= new Abomb();
        ob.setSize((int)(ScreenWidth*0.16),(int)(ScreenWidth*0.28));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        Sprite sp= new Sprite(abomb,3,3,(int)(ScreenWidth*0.28),(int)(ScreenWidth*0.16));
        sp.setLooping(true);
        sp.setFrameUpdate(3);
        ob.setNormlSprite(sp);
        ob.setDestroyedTime(8);
        return ob;
    }
    /**
     * Ice rock 0.2 screen widths square. Its sprite is built before the obstacle and gets no
     * setFrameUpdate call.
     */
    private Obstacle getIceRock(int speed)
    {
        Sprite s= new Sprite(icerock,4,2,(int)(ScreenWidth*0.2),(int)(ScreenWidth*0.2));
        s.setLooping(true);
        Obstacle ob= new IceRock();
        ob.setRadius((int)(ScreenWidth*0.2)/2);
        ob.setSize((int)(ScreenWidth*0.2),(int)(ScreenWidth*0.2));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        ob.setNormlSprite(s);
        ob.setDestroyedTime(5);
        return ob;
    }

    /**
     * Xwing obstacle built like getIceRock, 0.2 screen widths square with a destroyed time of 5.
     */
    private Obstacle getXwing(int speed)
    {
        Sprite s= new Sprite(xwing,3,4,(int)(ScreenWidth*0.2),(int)(ScreenWidth*0.2));
        s.setLooping(true);
        Obstacle ob= new Xwing();
        ob.setRadius((int)(ScreenWidth*0.2)/2);
        ob.setSize((int)(ScreenWidth*0.2),(int)(ScreenWidth*0.2));
        ob.setX(ob.getWidth()/2+random.nextInt(ScreenWidth-ob.getWidth()/2));
        ob.setDy(speed);
        ob.setY(-100-random.nextInt(1000));
        ob.setNormlSprite(s);
        ob.setDestroyedTime(5);
        return ob;
    }

    /**
     * Refills the obstacle list according to the stage. Only entries whose y is past ScreenHeight
     * are replaced. Each replacement sits its own height plus 500, 1000 or 1500 pixels above the
     * top, and a random multiplier times densityPi sets its fall speed. Stages 2, 3, 4, 5 and 7
     * first top the list up to 7, 9, 10, 11 and 12 with rocks parked at twice ScreenHeight, so the
     * loop right after replaces them in the same call, before they ever move.
     */
    public void regenerateObstacles()
    {
        // Stage 0 picks trash, health or rock with equal odds, and setDy then overrides the
        // factory speed with a fresh 1 or 2 times densityPi.
        if(levelCounter==0)
        {
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    switch (random.nextInt(3))
                    {
                        case 0:
                            Obstacle ob =getTrash((random.nextInt(2)+1)*densityPi);
                            ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                            ob.setDy((random.nextInt(2)+1)*densityPi);
                            obstacles.set(i,ob);
                            break;
                        case 1:
                            Obstacle ob2 =getHealth((random.nextInt(2)+1)*densityPi);
                            ob2.setY((-ob2.getHeight())-((random.nextInt(3)+1)*500));
                            ob2.setDy((random.nextInt(2)+1)*densityPi);
                            obstacles.set(i,ob2);
                            break;
                        case 2:
                            Obstacle ob3 =getRock((random.nextInt(2)+1)*densityPi);
                            ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                            ob3.setDy((random.nextInt(2)+1)*densityPi);
                            obstacles.set(i,ob3);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
        else if(levelCounter==1)
        {
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    // Stage 1 adds ice rocks as a fourth equal choice, and rocks and ice rocks
                    // fall at 2 or 3 times densityPi.
                    switch (random.nextInt(4))
                    {
                        case 0:
                            Obstacle ob =getTrash((random.nextInt(2)+1)*densityPi);
                            ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                            ob.setDy((random.nextInt(2)+1)*densityPi);
                            obstacles.set(i,ob);
                            break;
                        case 1:
                            Obstacle ob2 =getHealth((random.nextInt(2)+1)*densityPi);
                            ob2.setY((-ob2.getHeight())-((random.nextInt(3)+1)*500));
                            ob2.setDy((random.nextInt(2)+1)*densityPi);
                            obstacles.set(i,ob2);
                            break;
                        case 2:
                            Obstacle ob3 =getRock((random.nextInt(2)+1)*densityPi);
                            ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                            ob3.setDy((random.nextInt(2)+2)*densityPi);
                            obstacles.set(i,ob3);
                            break;
                            case 3:
                                Obstacle ob4 =getIceRock((random.nextInt(2)+1)*densityPi);
                                ob4.setY((-ob4.getHeight())-((random.nextInt(3)+1)*500));
                                ob4.setDy((random.nextInt(2)+2)*densityPi);
                                obstacles.set(i,ob4);
                                break;
                        default:
                            break;
                    }

                }
            }
        }
        else if(levelCounter==2)
        {
            // With the five seeded obstacles, this adds two filler rocks on entering stage 2. At y
            // = 2*ScreenHeight they pass the check below at once.
            while(obstacles.size()<7)
            {
                Obstacle ob1= getRock(1*densityPi);
                ob1.setY(ScreenHeight*2);
                obstacles.add(ob1);
            }
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    // Six equal choices, now including power-ups and enemy ships, with the factory
                    // speed kept.
                    switch (random.nextInt(6))
                    {
                        case 0:
                                Obstacle ob =getTrash((random.nextInt(2)+1)*densityPi);
                                ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                                obstacles.set(i,ob);
                            break;
                        case 1:
                                Obstacle ob2 =getHealth((random.nextInt(2)+1)*densityPi);
                                ob2.setY((-ob2.getHeight())-((random.nextInt(3)+1)*500));
                                obstacles.set(i,ob2);
                            break;
                        case 2:
                                Obstacle ob3 =getRock((random.nextInt(2)+1)*densityPi);
                                ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                                obstacles.set(i,ob3);
                            break;
                        case 3:
                            Obstacle ob4 =getIceRock((random.nextInt(3)+2)*densityPi);
                            ob4.setY((-ob4.getHeight())-((random.nextInt(3)+1)*500));
                            obstacles.set(i,ob4);
                            break;
                        case 4:
                            Obstacle ob5 =getPowerUp((random.nextInt(3)+1)*densityPi);
                            ob5.setY((-ob5.getHeight())-((random.nextInt(3)+1)*500));
                            obstacles.set(i,ob5);
                            break;
                        case 5:
                            Obstacle ob6 =getSpaceShip((random.nextInt(2)+2)*densityPi);
                            ob6.setY((-ob6.getHeight())-((random.nextInt(3)+1)*500));
                            obstacles.set(i,ob6);
                            break;
                        default:
                            break;
                    }

                }
            }
        }
        else if(levelCounter==3)
        {
            while(obstacles.size()<9)
            {
                Obstacle ob1= getRock(1*densityPi);
                ob1.setY(ScreenHeight*2);
                obstacles.add(ob1);
            }
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    // Stage 3 rolls 0 to 99: health 15%, power-up 5%, ice rock 20%, trash 15%,
                    // enemy ship 20%, rock 21%, and black hole 4% on rolls 96 to 99. Example: a
                    // roll of 60 gives an enemy ship at 2 or 3 times densityPi.
                    int prob =random.nextInt(100);
                    if(prob>=0&&prob<15)
                    {
                    Obstacle ob =getHealth((random.nextInt(3)+1)*densityPi);
                    ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                    obstacles.set(i,ob);
                    }
                    else if(prob>=15&&prob<20)
                    {
                        Obstacle ob2 =getPowerUp((random.nextInt(3)+2)*densityPi);
                        ob2.setY((-ob2.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob2);
                    }
                    else if(prob>=20&&prob<40)
                    {
                        Obstacle ob3 =getIceRock((random.nextInt(2)+2)*densityPi);
                        ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob3);
                    }
                    else if(prob>=40&&prob<55)
                    {
                        Obstacle ob4 =getTrash((random.nextInt(3)+2)*densityPi);
                        ob4.setY((-ob4.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob4);
                    }
                    else if(prob>=55&&prob<75)
                    {
                        Obstacle ob5 =getSpaceShip((random.nextInt(2)+2)*densityPi);
                        ob5.setY((-ob5.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob5);
                    }
                    else if(prob>=75&&prob<96)
                    {
                        Obstacle ob6 =getRock((random.nextInt(2)+2)*densityPi);
                        ob6.setY((-ob6.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob6);
                    }
                    else
                    {
                        Obstacle ob6 =getBlackHole((random.nextInt(2)+1)*densityPi);
                        ob6.setY((-ob6.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob6);
                    }
                }
            }
        }
        else if(levelCounter==4)
        {
            while(obstacles.size()<10)
            {
                Obstacle ob1= getRock(1*densityPi);
                ob1.setY(ScreenHeight*2);
                obstacles.add(ob1);
            }
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    // Stage 4: health 5%, power-up 5%, ice rock 30%, super power 5%, enemy ship
                    // 35%, great ship 17% and black hole 3%; trash is no longer chosen.
                    int prob =random.nextInt(100);
                    if(prob>=0&&prob<5)
                    {
                        Obstacle ob =getHealth((random.nextInt(3)+2)*densityPi);
                        ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob);
                    }
                    else if(prob>=5&&prob<10)
                    {
                        Obstacle ob2 =getPowerUp((random.nextInt(3)+2)*densityPi);
                        ob2.setY((-ob2.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob2);
                    }
                    else if(prob>=10&&prob<40)
                    {
                        Obstacle ob3 =getIceRock((random.nextInt(3)+2)*densityPi);
                        ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob3);
                    }
                    else if(prob>=40&&prob<45)
                    {
                        Obstacle ob4 =getSuperPower((random.nextInt(4)+2)*densityPi);
                        ob4.setY((-ob4.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob4);
                    }
                    else if(prob>=45&&prob<80)
                    {
                        Obstacle ob5 =getSpaceShip((random.nextInt(2)+2)*densityPi);
                        ob5.setY((-ob5.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob5);
                    }
                    else if(prob>=80&&prob<97)
                    {
                        Obstacle ob6 =getGreatShip((random.nextInt(2)+2)*densityPi);
                        ob6.setY((-ob6.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob6);
                    }
                    else
                    {
                        Obstacle ob7 =getBlackHole((random.nextInt(3)+1)*densityPi);
                        ob7.setY((-ob7.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob7);
                    }
                }
            }
        }
        else if(levelCounter==5)
        {
            while(obstacles.size()<11)
            {
                Obstacle ob1= getRock(1*densityPi);
                ob1.setY(ScreenHeight*2);
                obstacles.add(ob1);
            }
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    // Stage 5: health 3%, power-up 3%, ice rock 24%, super power 3%, enemy ship
                    // 22%, great ship 15%, abomb 20% and black hole 10%.
                    int prob =random.nextInt(100);
                    if(prob>=0&&prob<3)
                    {
                        Obstacle ob =getHealth((random.nextInt(3)+3)*densityPi);
                        ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob);
                    }
                    else if(prob>=3&&prob<6)
                    {
                        Obstacle ob2 =getPowerUp((random.nextInt(3)+2)*densityPi);
                        ob2.setY((-ob2.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob2);
                    }
                    else if(prob>=6&&prob<30)
                    {
                        Obstacle ob3 =getIceRock((random.nextInt(3)+2)*densityPi);
                        ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob3);
                    }
                    else if(prob>=30&&prob<33)
                    {
                        Obstacle ob4 =getSuperPower((random.nextInt(3)+3)*densityPi);
                        ob4.setY((-ob4.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob4);
                    }
                    else if(prob>=33&&prob<55)
                    {
                        Obstacle ob5 =getSpaceShip((random.nextInt(3)+1)*densityPi);
                        ob5.setY((-ob5.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob5);
                    }
                    else if(prob>=55&&prob<70)
                    {
                        Obstacle ob6 =getGreatShip((random.nextInt(3)+1)*densityPi);
                        ob6.setY((-ob6.getHeight())-((random.nextInt(3)+1)*500));
                        // The great ship's speed is reset to 2 or densityPi+2, since the +2 is not
                        // scaled by densityPi.
                        ob6.setDy((random.nextInt(2)*densityPi)+2);
                        obstacles.set(i,ob6);
                    }
                    else if(prob>=70&&prob<90)
                    {
                        Obstacle ob7 =getAbomb((random.nextInt(3)+1)*densityPi);
                        ob7.setY((-ob7.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob7);
                    }
                    else
                    {
                        Obstacle ob8 =getBlackHole((random.nextInt(2)+1)*densityPi);
                        ob8.setY((-ob8.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob8);
                    }
                }
            }
        }
        else if(levelCounter==6)
        {
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    // Stage 6 adds no filler and keeps the 11 entries from stage 5: health 2%,
                    // power-up 2%, ice rock 26%, super power 2%, enemy ship 17%, great ship 10%,
                    // abomb 15%, fireball 8%, xwing 11%, barnicle 3% and black hole 4%. A roll of
                    // 32 matches none of the ranges and reaches the final else, so it yields a
                    // black hole.
                    int prob =random.nextInt(100);
                    if(prob>=0&&prob<2)
                    {
                        Obstacle ob =getHealth((random.nextInt(3)+2)*densityPi);
                        ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob);
                    }
                    else if(prob>=2&&prob<4)
                    {
                        Obstacle ob2 =getPowerUp((random.nextInt(3)+2)*densityPi);
                        ob2.setY((-ob2.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob2);
                    }
                    else if(prob>=4&&prob<30)
                    {
                        Obstacle ob3 =getIceRock((random.nextInt(3)+2)*densityPi);
                        ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob3);
                    }
                    else if(prob>=30&&prob<32)
                    {
                        Obstacle ob4 =getSuperPower((random.nextInt(3)+2)*densityPi);
                        ob4.setY((-ob4.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob4);
                    }
                    else if(prob>=33&&prob<50)
                    {
                        Obstacle ob5 =getSpaceShip((random.nextInt(4)+1)*densityPi);
                        ob5.setY((-ob5.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob5);
                    }
                    else if(prob>=50&&prob<60)
                    {
                        Obstacle ob6 =getGreatShip((random.nextInt(3)+1)*densityPi);
                        ob6.setY((-ob6.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob6);
                    }
                    else if(prob>=60&&prob<75)
                    {
                        Obstacle ob7 =getAbomb((random.nextInt(3)+1)*densityPi);
                        ob7.setY((-ob7.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob7);
                    }
                    else if(prob>=75&&prob<83)
                    {
                        Obstacle ob8 =getFireBall((random.nextInt(4)+2)*densityPi);
                        ob8.setY((-ob8.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob8);
                    }
                    else if(prob>=83&&prob<94)
                    {
                        Obstacle ob9=getXwing((random.nextInt(3)+2)*densityPi);
                        ob9.setY((-ob9.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob9);
                    }
                    else if(prob>=94&&prob<97)
                    {
                        Obstacle ob10=getBarnicle(1*densityPi);
                        ob10.setY((-ob10.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob10);
                    }
                    else
                    {
                        Obstacle ob11 =getBlackHole((random.nextInt(3)+1)*densityPi);
                        // Black holes in this stage start their height plus 1000 to 2000 pixels
                        // above the top.
                        ob11.setY((-ob11.getHeight())-((random.nextInt(3)+2)*500));
                        obstacles.set(i,ob11);
                    }
                }
            }
        }
        else if(levelCounter==7)
        {
            // Filler rocks here get a speed of 1 rather than 1*densityPi, but the loop below
            // replaces them before they move.
            while(obstacles.size()<12)
            {
                Obstacle ob1= getRock(1);
                ob1.setY(ScreenHeight*2);
                obstacles.add(ob1);
            }
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    // Stage 7: health 2%, power-up 1%, ice rock 22%, super power 2%, enemy ship
                    // 13%, great ship 15%, xwing 5%, abomb 10%, fireball 10%, barnicle 15% and
                    // black hole 5%.
                    int prob =random.nextInt(100);
                    if(prob>=0&&prob<2)
                    {
                        Obstacle ob =getHealth((random.nextInt(3)+2)*densityPi);
                        ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob);
                    }
                    else if(prob>=2&&prob<3)
                    {
                        Obstacle ob2 =getPowerUp((random.nextInt(3)+2)*densityPi);
                        ob2.setY((-ob2.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob2);
                    }
                    else if(prob>=3&&prob<25)
                    {
                        Obstacle ob3 =getIceRock((random.nextInt(3)+2)*densityPi);
                        ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob3);
                    }
                    else if(prob>=25&&prob<27)
                    {
                        Obstacle ob4 =getSuperPower((random.nextInt(3)+2)*densityPi);
                        ob4.setY((-ob4.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob4);
                    }
                    else if(prob>=27&&prob<40)
                    {
                        Obstacle ob5 =getSpaceShip((random.nextInt(2)+2)*densityPi);
                        ob5.setY((-ob5.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob5);
                    }
                    else if(prob>=40&&prob<55)
                    {
                        Obstacle ob6 =getGreatShip((random.nextInt(3)+2)*densityPi);
                        ob6.setY((-ob6.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob6);
                    }
                    else if(prob>=55&&prob<60)
                    {
                        Obstacle ob7 =getXwing((random.nextInt(3)+2)*densityPi);
                        ob7.setY((-ob7.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob7);
                    }
                    else if(prob>=60&&prob<70)
                    {
                        Obstacle ob8 =getAbomb((random.nextInt(3)+1)*densityPi);
                        ob8.setY((-ob8.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob8);
                    }
                    else if(prob>=70&&prob<80)
                    {
                        Obstacle ob9 =getFireBall((random.nextInt(3)+2)*densityPi);
                        ob9.setY((-ob9.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob9);
                    }
                    else if(prob>=80&&prob<95)
                    {
                        Obstacle ob10=getBarnicle((random.nextInt(2)+1)*densityPi);
                        ob10.setY((-ob10.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob10);
                    }
                    else
                    {
                        Obstacle ob11 =getBlackHole((random.nextInt(2)+2)*densityPi);
                        ob11.setY((-ob11.getHeight())-((random.nextInt(3)+2)*500));
                        obstacles.set(i,ob11);
                    }
                }
            }
        }
        else if(levelCounter==8)
        {
            for(int i=0;i<obstacles.size();i++)
            {
                if(obstacles.get(i).getY()>ScreenHeight)
                {
                    // Stage 8 adds no filler, so the list keeps the 12 entries stage 7 left. Odds:
                    // health 2%, ice rock 18%, enemy ship 20%, great ship 20%, abomb 10%, xwing
                    // 7%, barnicle 8% and brain monster 15%, with no power-ups.
                    int prob =random.nextInt(100);
                    if(prob>=0&&prob<2)
                    {
                        Obstacle ob =getHealth((random.nextInt(4)+2)*densityPi);
                        ob.setY((-ob.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob);
                    }
                    else if(prob>=2&&prob<20)
                    {
                        Obstacle ob3 =getIceRock((random.nextInt(4)+2)*densityPi);
                        ob3.setY((-ob3.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob3);
                    }
                    else if(prob>=20&&prob<40)
                    {
                        Obstacle ob5 =getSpaceShip((random.nextInt(3)+2)*densityPi);
                        ob5.setY((-ob5.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob5);
                    }
                    else if(prob>=40&&prob<60)
                    {
                        Obstacle ob6 =getGreatShip((random.nextInt(3)+2)*densityPi);
                        ob6.setY((-ob6.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob6);
                    }
                    else if(prob>=60&&prob<70)
                    {
                        Obstacle ob8 =getAbomb((random.nextInt(3)+1)*densityPi);
                        ob8.setY((-ob8.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob8);
                    }
                    else if(prob>=70&&prob<77)
                    {
                        Obstacle ob7 =getXwing((random.nextInt(3)+2)*densityPi);
                        ob7.setY((-ob7.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob7);
                    }
                    else if(prob>=77&&prob<85)
                    {
                        Obstacle ob10=getBarnicle((random.nextInt(2)+1)*densityPi);
                        ob10.setY((-ob10.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob10);
                    }
                    else
                    {
                        Obstacle ob11 =getBrainMonster((random.nextInt(2)+1)*densityPi);
                        ob11.setY((-ob11.getHeight())-((random.nextInt(3)+1)*500));
                        obstacles.set(i,ob11);
                    }
                }
            }
        }
    }

    @Override
    public void onTouch(MotionEvent event)
    {
        // Switches on the raw action code, so only ACTION_DOWN, ACTION_UP and ACTION_MOVE are
        // handled; other codes, such as secondary pointer events, fall through.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                // Tap length picks the shot: 150 to 499 ms fires the large shot, and under 150 the
                // small one. The ranges do not overlap, so one release fires at most one shot, and
                // a tap whose slot is occupied does nothing.
                if (clickDuration < maxClick&&clickDuration>=150)
                {

                    if(canShoot)
                    {
                        // Sound is skipped after game over, but the shot is still created.
                        if(!ufo.isGameOver())
                            AudioManager.getInstance().playLargeLaserSound();
                        if(unlock>0)
                            fire = getFireThree();
                        else
                            fire = getFireTwo();
                        // Shots start at the ship's x, half the ship's width above its y.
                        fire.setX(ufo.getxPos());
                        fire.setY(ufo.getyPos()-ufo.width/2);
                        canShoot=false;
                    }
                }if(clickDuration<150&&canShoot2)
                {
                    if(!ufo.isGameOver())
                        AudioManager.getInstance().playSmallLaserSound();
                    if(unlock>=4)
                        fire2 = getFirePrime2();
                    else
                        fire2 = getFireOne();
                    fire2.setX(ufo.getxPos());
                    fire2.setY(ufo.getyPos()-ufo.width/2);
                    canShoot2=false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag moves the ship only if the ship would stay inside the screen by half its
                // size on each side and the touch is within 150 pixels of the ship on both axes. A
                // touch far from the ship leaves it in place: with the ship at x 500, a drag at x
                // 700 is ignored.
                if(event.getX()+ufo.width/2<ScreenWidth&&event.getX()-ufo.width/2>0
                        &&event.getY()+ufo.height/2<ScreenHeight&&event.getY()-ufo.height/2>0
                        &&Math.abs(ufo.getxPos()-event.getX())<150
                        &&Math.abs(ufo.getyPos()-event.getY())<150)
                {
                    // Both branches store the same x.
                    if(event.getX()>firstXpos)
                    {
                        firstXpos=(int)event.getX();
                    }
                    else
                    {
                        firstXpos=(int)event.getX();
                    }
                    ufo.setxPos((int)event.getX());
                    ufo.setyPos((int)event.getY());
                }
                break;
        }
    }
    /**
     * Measures the text at size 10 and scales the size linearly to the box: a 400-pixel measure
     * with a 1060-pixel box gives 26.5, which is then clamped to the range min to max. Empty text
     * measures 0, the float division gives infinity, and the clamp yields max.
     */
    public static void calibrateTextSize(Paint paint, String text, float min, float max, float boxWidth)
    {
        paint.setTextSize(10.0f);
        paint.setTextSize(Math.max(Math.min((boxWidth/paint.measureText(text)*10.0f),max),min));
    }
    private void loadBitmaps()
    {
        // The unscaled decode is recycled once the screen-sized copy exists, so only the scaled
        // background is kept.
        Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.space);
        background=Bitmap.createScaledBitmap(temp,ScreenWidth,ScreenHeight,false);
        temp.recycle();
         moveStars1= BitmapFactory.decodeResource(context.getResources(), R.drawable.movingstars);
        moveStars1 =Bitmap.createScaledBitmap(moveStars1,ScreenWidth,ScreenHeight,false);
        // Both star layers share one scaled bitmap, which is why destroyScene recycles it only
        // once.
        moveStars2=moveStars1;
        AssetManager assetManager = context.getAssets();
        // Each asset reuses istr. A failed open is printed, and decoding goes on with the stream
        // istr still holds.
        InputStream istr=null;
        try {istr = assetManager.open("icenormal.png"); }
        catch (IOException e) { e.printStackTrace();}
        icerock= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("blackhole.png"); }
        catch (IOException e) { e.printStackTrace();}
        blackhole= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("spacerocknormal.png"); }
        catch (IOException e) { e.printStackTrace();}
        spacerock= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("brainmonster.png"); }
        catch (IOException e) { e.printStackTrace();}
        brainMonster= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("spaceship.png"); }
        catch (IOException e) { e.printStackTrace();}
        spaceship= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("spacedebri.png"); }
        catch (IOException e) { e.printStackTrace();}
        trash= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("powerup.png"); }
        catch (IOException e) { e.printStackTrace();}
        powerUp= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("health.png"); }
        catch (IOException e) { e.printStackTrace();}
        health= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("superpowerup.png"); }
        catch (IOException e) { e.printStackTrace();}
        superPower= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("fireball.png"); }
        catch (IOException e) { e.printStackTrace();}
        fireBall= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("greatship.png"); }
        catch (IOException e) { e.printStackTrace();}
        greatShip= BitmapFactory.decodeStream(istr);
        try {istr = assetManager.open("abomb.png"); }
        catch (IOException e) { e.printStackTrace();}
        abomb= BitmapFactory.decodeStream(istr);
        // unlock above 3 swaps the small shot sheet to firespec.png, matching onTouch choosing
        // getFirePrime2 at 4 or more.
        if(unlock>3)
        {
            try {istr = assetManager.open("firespec.png"); }
            catch (IOException e) { e.printStackTrace();}
            fire1Frame= BitmapFactory.decodeStream(istr);
        }
         else
         {
             try {istr = assetManager.open("fire1.png"); }
             catch (IOException e) { e.printStackTrace();}
             fire1Frame= BitmapFactory.decodeStream(istr);
         }
        // unlock above 0 swaps the large shot sheet to fire3.png, which getFireThree then draws.
        if(unlock>0)
        {
            try {istr = assetManager.open("fire3.png"); }
            catch (IOException e) { e.printStackTrace();}
            fire2Frame= BitmapFactory.decodeStream(istr);
        }
        else {
            try {
                istr = assetManager.open("fire2.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            fire2Frame = BitmapFactory.decodeStream(istr);
        }
            try {istr = assetManager.open("barnicle.png"); }
            catch (IOException e) { e.printStackTrace();}
            barnicle= BitmapFactory.decodeStream(istr);

        try {istr = assetManager.open("heart.png"); }
        catch (IOException e) { e.printStackTrace();}
        // heartBm is handed to the HUD in init after this method returns.
        heartBm= BitmapFactory.decodeStream(istr);

        try {istr = assetManager.open("xwing.png"); }
        catch (IOException e) { e.printStackTrace();}
        xwing= BitmapFactory.decodeStream(istr);
    }

}
