/*
 * Runs one playable level as a Scene. init loads the shared static bitmaps and the player ship.
 * Each update then scrolls the backdrop and advances a frame counter that picks a difficulty stage
 * from 0 to 8. It also moves obstacles and shots, checks hits and collisions, and turns obstacles
 * that have left the bottom of the screen into new ones drawn from that stage's odds. render
 * paints this state back to front, and onTouch turns short taps into pairs of shots and drags into
 * ship moves. init must run before update, render or touch handling, because it creates the ship,
 * lists and random source they use.
 */
package com.fensarel.bardur.spaceflight;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

/**
 * This class represents the fourth level scene.
 */
public class LevelFour extends Scene {

	/** Player's own space ship. */
	UFO ufo;
	
	/** Heads up display will show lives and points. */
	HeadsUpDisplay HUD;
	
	/** List of obstacles to be dynamically added. */
	Vector<Obstacle> obstacles;

	/** Fires that can be shot by ufo. */
	 Fire fire = null;
	 /**
	  * Scratch reference to the most recent shot built in onTouch; each tap reassigns it twice,
	  * and only fireList keeps the shots alive between frames.
	  */
	 Fire fire2 = null;
	
	/** Whether fires can be shot. */
	 boolean canShoot = true;
	 boolean canShoot2 = true;
	
	/** Random for misc purposes. */
	 Random random;
	
	/** Fires shot by the ufo. */
	 ArrayList<Fire> fireList;

	/** Moving stars y positions. */
	 int moveStars1y;
	 /**
	  * Y offsets of the two star layers; they start one screen height apart so that together they
	  * cover the whole screen while scrolling.
	  */
	 int moveStars2y; 
	
	/** Background. */
	 Bitmap background;
	 /**
	  * Static, so shared by every LevelFour instance; after loadBitmaps, moveStars2 refers to the
	  * very same Bitmap object as moveStars1.
	  */
	 static Bitmap moveStars1;
	 static Bitmap moveStars2;
		/**
		 * Sprite sheets shared by all instances through static fields. loadBitmaps decodes them,
		 * the get* factory methods wrap them in Sprites, and destroyScene recycles and clears
		 * them, so building obstacles after destroyScene needs a fresh init first.
		 */
		static Bitmap barnicle;
		static Bitmap icerock;
		static Bitmap blackhole;
		static Bitmap spacerock;
		static Bitmap spaceship;
		static Bitmap trash;
		static Bitmap superPower;
		static Bitmap powerUp;
		static Bitmap health;
		static Bitmap fireBall;
		static Bitmap greatShip;
		static Bitmap xwing;
		static Bitmap abomb;
		static Bitmap fire1Frame;
		static Bitmap fire2Frame;
		static Bitmap brainMonster;
		static Bitmap spaceSmoke;
		static Bitmap heartBm;
		/**
		 * Top-left position of the drifting smoke overlay; update moves it down 4 pixels per frame
		 * and respawns it above the top edge.
		 */
		int spaceSmokeX;
		int spaceSmokeY;

	/** Level progression, scoring and fire speed counters. */
	 int levelCounter =0;
	 /**
	  * Counts update calls; update maps it to levelCounter and pins it at 5000 once the last stage
	  * is reached, so it never grows further.
	  */
	 int ticker = 0;
	 /**
	  * Counts frames toward the next survival point and is reset to 0 each time a point is
	  * awarded.
	  */
	 int pointTicker =0;
	 int survivalPoints=0;
	 /**
	  * Pixels a shot climbs per frame, derived in init from the screen height; fire2Speed is
	  * derived the same way from 2 percent.
	  */
	 int fire1Speed =0;
	 int fire2Speed = 0;
	 /**
	  * Last x of an accepted drag in onTouch, seeded with the screen centre in init.
	  */
	 int firstXpos ;
	
	/** Max click token. */
	 int maxClick=500;
	
	/** Level unlock. */
	int unlock =0;
	
	/** Constructor for scene to set up parent class context. */
	public LevelFour(Context c) {
		// Passes the context up to Scene; loadBitmaps and loadUfo later read it as this.context
		// for resources and assets.
		super(c);
	}

	/** Returns whether the game is over. */
	@Override
	public boolean isGameOver() {
		// Delegates to the ship, so init must have created ufo first; before that this throws a
		// NullPointerException.
		return this.ufo.isGameOver();
	}

	/** Init method calls init from parent and sets up scene specfics. */
	@Override
	public void init(final int w, final int h, int _unlock, int dpi) {
		// The parent init runs first. This method then stores the unlock level, which loadBitmaps
		// reads, and the screen size that every factory method scales from.
		super.init(w, h, _unlock, dpi);
		this.unlock = _unlock;
		this.ScreenHeight = h;
		this.ScreenWidth = w;
		
		// The HUD must exist before loadUfo runs, because loadUfo calls HUD.setMaxLives.
		this.HUD = new HeadsUpDisplay(ScreenWidth, ScreenHeight, context);
		
		fireList = new ArrayList<Fire>();

		// Order matters here. The ship is created before loadUfo configures it, and loadBitmaps
		// must fill the static sprite sheets, including heartBm for the HUD, before the obstacles
		// below are built.
		ufo = new UFO();
		loadBitmaps();
		loadUfo();

		

		this.moveStars1y = 0;
		// The second star layer starts one full screen above the first; update keeps the two
		// exactly ScreenHeight apart.
		this.moveStars2y = -ScreenHeight;
		// Shot speed scales with screen height; for example, 1920 pixels gives (int) 28.8 = 28
		// pixels per frame.
		fire1Speed  = (int) (ScreenHeight * 0.015);
		fire2Speed = (int) (ScreenHeight * 0.02); 
		// Created before the initial obstacles, because getSpaceShip draws their x, y and frame
		// update value from it.
		random = new Random();
		
		this.spaceSmokeX = ScreenWidth/2;
		this.spaceSmokeY = -10;
		
		this.obstacles = new Vector<Obstacle>();

		//Initialize obstacles here and they recycle from scene in the method
		//regenerate obstacles.
		this.firstXpos = ScreenWidth/2;
		
		// The smoke image is decoded here, not in loadBitmaps. The next line replaces the earlier
		// -10 with minus the image height, so the smoke starts just above the top edge.
		spaceSmoke = BitmapFactory.decodeResource(context.getResources(), R.drawable.spacesmoke);
		spaceSmokeY = -this.spaceSmoke.getHeight();
		
		//initialize health
		HUD.setHealtImage(heartBm);
		// Seeds five space ships with a dy of dpi. getSpaceShip puts each one between 100 and 1099
		// pixels above the screen, so they enter at staggered times.
		for (int i = 0; i < 5; i++) {
			Obstacle ob = this.getSpaceShip(1 * dpi);
			obstacles.add(ob);
		}
	}

	/** Continuously update the scene. */
	@Override
	public void update() {
		
		//SPACE Smoke
		spaceSmokeY += 4;
		// The smoke respawns only after its top has fallen more than 10 pixels past the bottom, so
		// it has fully left view before jumping back above the top.
		if (spaceSmokeY > (ScreenHeight + 10 )){
			spaceSmokeY = -this.spaceSmoke.getHeight();
			// This x can be negative, down to minus half the smoke width, so the smoke can appear
			// partly off its left edge.
			spaceSmokeX =  (random.nextInt(ScreenWidth) - spaceSmoke.getWidth()/2);
		}
		
		//Background
		this.moveStars1y++;
		this.moveStars2y++;
		// Both layers move one pixel per frame and wrap from ScreenHeight to -ScreenHeight.
		// Because they started a screen apart, after ScreenHeight frames layer one wraps to
		// -ScreenHeight just as layer two reaches 0, so there is never a gap.
		if (moveStars1y >= ScreenHeight) {
			moveStars1y = -ScreenHeight;
		}
		if (moveStars2y >= ScreenHeight) {
			moveStars2y = -ScreenHeight;
		}
		

		//Level tickers for later use when dynamically producing obstacles.
		this.ticker++;
		// Frames 1 to 200 leave levelCounter at its initial 0, and later windows step it up to 7.
		// From frame 4500 it stays at 8, because ticker is pinned at 5000 and the next increment
		// still lands in the last branch.
		if (ticker > 200 && ticker < 500)
			this.levelCounter = 1;
		else if (ticker >= 500 && ticker < 1000)
			this.levelCounter = 2;
		else if (ticker >= 1000 && ticker < 1500)
			this.levelCounter = 3;
		else if (ticker >= 1500 && ticker < 2000)
			this.levelCounter = 4;
		else if (ticker >= 2000 && ticker < 2500)
			this.levelCounter = 5;
		else if (ticker >= 2500 && ticker < 3200)
			this.levelCounter = 6;
		else if (ticker >= 3200 && ticker < 4500)
			this.levelCounter = 7;
		else if (ticker >= 4500) {
			this.levelCounter = 8;
			ticker = 5000;
		}
		
		//Ticker for survival points
		
		pointTicker++
;		if(pointTicker > 30){
			// pointTicker must exceed 30, so one survival point is awarded every 31 update calls;
			// at 60 updates a second that is about two points a second.
			survivalPoints++;
			pointTicker = 0;
		}
		
		//Run through obstacles and update and collision check.
		for (Obstacle ob : obstacles) {
			// Each obstacle moves first, then is tested against every live shot, and finally
			// against the ship, so all checks use this frame's positions.
			ob.update(this.ScreenHeight);
			
			if (!fireList.isEmpty()){
				for(int i = 0; i< fireList.size(); i++){
					ob.checkIfHit(ScreenHeight, fireList.get(i), ufo);
				}
			}
			
			ob.checkForCollision(this.ufo, this.ScreenHeight);
		}
		
		for(int i = 0; i< fireList.size(); i++){
			// Shots travel straight up by fire1Speed. A shot is dropped once its y is below minus
			// its height, meaning it lies wholly above the screen. The i-- makes the loop revisit
			// the index that the next shot has shifted into.
			fireList.get(i).setY(fireList.get(i).getY() - fire1Speed);
			
			if(fireList.get(i).getY() < -fireList.get(i).height ){
				fireList.remove(i--);
			}
		}
		
		// Runs after movement, so any obstacle that has just passed the bottom is replaced within
		// the same frame.
		this.regenerateObstacles();
		
		// Publishes the ship's points and the survival points to GameActivity's shared counter on
		// every frame.
		GameActivity.pointCounter.setCurrentPoints(this.ufo.getPoints());
		GameActivity.pointCounter.setSurvivalPoints(this.survivalPoints);
	}

	/** Main render method for scene. */
	@Override
	public void render(Canvas c) {
	
			// Painted back to front: background, both star layers, smoke, shots, ship, obstacles
			// and finally the HUD. Obstacles therefore cover the ship, and the HUD covers
			// everything.
			c.drawBitmap(background, 0, 0, null);
			c.drawBitmap(moveStars1, 0, moveStars1y, null);
			c.drawBitmap(moveStars2, 0, moveStars2y, null);
			c.drawBitmap(spaceSmoke, spaceSmokeX, spaceSmokeY, null);
			for(int i=0; i< fireList.size(); i++){
	    		 fireList.get(i).Draw(c);
	    	 }
			this.ufo.draw(c);
		for (Obstacle ob : obstacles) {
			ob.draw(c);
		}
		
		// The HUD receives the ship's displayed lives and current points on each frame.
		this.HUD.draw(c, ufo.livesDisplay, this.ufo.getPoints());
		
	}

	/** Touch event set ufo's x, y values. */
	@Override
	public void onClick(int x, int y) {
		// Moves the ship straight to the given point, with none of the bounds or distance checks
		// that ACTION_MOVE applies in onTouch.
		this.ufo.setxPos(x);
		this.ufo.setyPos(y);

	}

	/** Recycle all bitmaps and nullify them. */
	@Override
	public void destroyScene() {
		// The destroyed flag makes this run only once, so a second call does nothing. The bitmaps
		// are static, so freeing them here affects every instance of the class.
		if (!this.destroyed) {
			this.spaceship.recycle();
			this.spaceship = null;
			this.fire1Frame.recycle();
			this.fire1Frame = null;
			this.spaceSmoke.recycle();
			this.spaceSmoke = null;
			this.blackhole.recycle();
			this.blackhole = null;
			this.icerock.recycle();
			this.icerock = null;
			this.spacerock.recycle();
			this.spacerock = null;
			
			background.recycle();
			this.background = null;
			moveStars1.recycle();
			this.moveStars1 = null;
			// moveStars2 is the same Bitmap object as moveStars1, which was already recycled
			// above, so it is only cleared here.
			moveStars2 = null;
			trash.recycle();
			trash = null;
			powerUp.recycle();
			powerUp = null;
			health.recycle();
			health = null;
			this.superPower.recycle();
			this.superPower = null;
			fireBall.recycle();
			fireBall = null;
			greatShip.recycle();
			greatShip = null;
			abomb.recycle();
			abomb = null;
			xwing.recycle();
			xwing = null;
			barnicle.recycle();
			this.barnicle = null;
			brainMonster.recycle();
			brainMonster = null;
			heartBm.recycle();
			heartBm = null;
			this.destroyed = true;
		}
	}

	// individual instances
	/**
	 * These methods return instances of ship for the creation of the obstacles.
	 */

	private Obstacle getBarnicle(final int speed) {
		// Each factory sizes its obstacle from ScreenWidth and puts x at width/2 plus a random
		// value below ScreenWidth - width/2. For a 1080 screen and this 324-pixel barnicle, x
		// falls in 162..1079, and y falls between -1099 and -100. Callers in regenerateObstacles
		// overwrite y, and sometimes dy.
		Obstacle ob = new Barnicle();
		ob.setRadius((int) (ScreenWidth * 0.3) / 2);
		ob.setSize((int) (ScreenWidth * 0.3), (int) (ScreenWidth * 0.3));
		// nextInt needs a positive bound, so ScreenWidth must exceed half the obstacle width; with
		// a zero-width screen it throws IllegalArgumentException.
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		// The sprite is sized to the same square, 0.3 of the screen width, as the obstacle itself.
		Sprite ib = new Sprite(this.barnicle, 3, 3,
				(int) (ScreenWidth * 0.3), (int) (ScreenWidth * 0.3));
		ib.setLooping(true);
		ib.setFrameUpdate(4);
		ob.setNormlSprite(ib);
		ob.setDestroyedTime(4);
		return ob;
	}

	private Obstacle getBrainMonster(final int speed) {
		Obstacle ob = new BrainMonster();
		ob.setRadius((int) (ScreenWidth * 0.3) / 2);
		// The body is 0.25 of the screen width on each side, so it is 270 pixels for a 1080
		// screen.
		ob.setSize((int) (ScreenWidth * 0.25), (int) (ScreenWidth * 0.25));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite ib = new Sprite(this.brainMonster, 3, 3,
				(int) (ScreenWidth * 0.25), (int) (ScreenWidth * 0.25));
		ib.setLooping(true);
		ib.setFrameUpdate(4);
		ob.setNormlSprite(ib);
		ob.setDestroyedTime(4);
		return ob;
	}
	
	private Fire getFirePrime2() {
		Fire f = new Fire();
		// Builds one player shot tagged prime2, sized 0.07 by 0.15 of the screen width (75 by 162
		// on a 1080 screen); onTouch sets its position.
		Sprite sf = new Sprite(this.fire1Frame, 1, 1, (int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.05) );
		f.setSize((int) (ScreenWidth * 0.07), (int) (ScreenWidth * 0.15));
		f.setTag("prime2");
		sf.setLooping(true);
		sf.setFrameUpdate(5);
			f.fire = sf;
		
		return f;
	}
	
	private Obstacle getPowerUp(final int speed) {
		Obstacle ob = new PowerUp();
		ob.setRadius((int) (ScreenWidth * 0.1) / 2);
		ob.setSize((int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite ib = new Sprite(this.powerUp, 3, 1,
				(int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
		ib.setLooping(true);
		// nextInt(5) gives each pickup a random frame update value from 0 to 4.
		ib.setFrameUpdate(random.nextInt(5));
		ob.setNormlSprite(ib);
		// Marked as not an enemy, with a destroyed time of 0; health pickups are set up the same
		// way.
		ob.enemy =false;
		ob.setDestroyedTime(0);
		return ob;
	}

	private Obstacle getFireBall(final int speed) {
		Obstacle ob = new Fireball();
		// Sized 0.12 by 0.32 of the screen width, a tall shape; no radius is set in this factory.
		ob.setSize((int) (ScreenWidth * 0.12),(int) (ScreenWidth * 0.32));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite ib = new Sprite(this.fireBall, 3, 2, (int) (ScreenWidth * 0.3), (int) (ScreenWidth * 0.1));
		ib.setLooping(true);
		ib.setFrameUpdate(random.nextInt(5));
		ob.setNormlSprite(ib);

		ob.setDestroyedTime(6);
		return ob;
	}
	

	private Obstacle getHealth(final int speed) {
		Obstacle ob = new Health();
		ob.setSize((int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite ib = new Sprite(this.health, 3, 1, (int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
		ib.setLooping(true);
		ib.setFrameUpdate(random.nextInt(5));
		ob.setNormlSprite(ib);
		// Health pickups are flagged as non-enemies, like power-ups.
		ob.enemy = false;
		ob.setDestroyedTime(0);
		return ob;
	}

	private Obstacle getRock(final int speed) {
		Obstacle ob = new SpaceRock();
		ob.setRadius((int) (ScreenWidth * 0.25) / 2);
		ob.setSize((int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.15));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite ib = new Sprite(this.spacerock, 3, 2, (int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.15));
		ib.setLooping(true);
		// The frame update value is 3, 4 or 5.
		ib.setFrameUpdate(random.nextInt(3) + 3);
		ob.setNormlSprite(ib);
		ob.setDestroyedTime(10);
		return ob;
	}

	private Obstacle getTrash(final int speed) {
		Obstacle ob = new Trash();
		ob.setRadius((int) (ScreenWidth * 0.1) / 2);
		ob.setSize((int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite ib = new Sprite(this.trash, 3, 2, (int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
		ib.setLooping(true);
		ib.setFrameUpdate(random.nextInt(5));
		ob.setNormlSprite(ib);
		ob.setDestroyedTime(10);
		return ob;
	}

	private Obstacle getBlackHole(final int speed) {
		Obstacle ob = new BlackHole();
		ob.setRadius((int) (ScreenWidth * 0.15) / 2);
		ob.setSize((int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.15));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite ib = new Sprite(this.blackhole, 1, 1, (int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.15));
		ib.setLooping(true);
		ib.setFrameUpdate(random.nextInt(5));
		ob.setNormlSprite(ib);
		// A destroyed time of 20 is the largest set by any of these factories.
		ob.setDestroyedTime(20);
		return ob;
	}

	private Obstacle getSpaceShip(final int speed) {
		// Also used by init for the first five obstacles, so it depends on random and the
		// spaceship sheet already being loaded.
		Obstacle ob = new SpaceShip();
		ob.setRadius((int) (ScreenWidth * 0.15) / 2);
		ob.setSize((int) (ScreenWidth * 0.15), (int) (ScreenWidth * 0.2));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite sp = new Sprite(this.spaceship, 3, 3, (int) (ScreenWidth * 0.2), (int) (ScreenWidth * 0.15));
		sp.setLooping(true);
		sp.setFrameUpdate(random.nextInt(5));
		ob.setNormlSprite(sp);
		ob.setDestroyedTime(5);
		return ob;
	}

	private Obstacle getSuperPower(final int speed) {
		Obstacle ob = new SuperPowerUp();
		ob.setRadius((int) (ScreenWidth * 0.1) / 2);
		ob.setSize((int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite sp = new Sprite(this.superPower, 3, 1, (int) (ScreenWidth * 0.1), (int) (ScreenWidth * 0.1));
		sp.setLooping(true);
		// Super power-ups use a fixed frame update of 3 rather than a random one.
		sp.setFrameUpdate(3);
		ob.setNormlSprite(sp);
		ob.setDestroyedTime(0);
		return ob;
	}

	private Obstacle getGreatShip(final int speed) {
		Obstacle ob = new GreatShip();
		// Sized 0.2 by 0.32 of the screen width; no radius is set here either.
		ob.setSize((int) (ScreenWidth * 0.2), (int) (ScreenWidth * 0.32));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite sp = new Sprite(this.greatShip, 4, 3, (int) (ScreenWidth * 0.32), (int) (ScreenWidth * 0.2));
		sp.setLooping(true);
		sp.setFrameUpdate(3);
		ob.setNormlSprite(sp);
		ob.setDestroyedTime(6);
		return ob;
	}

	private Obstacle getAbomb(final int speed) {
		Obstacle ob = new Abomb();
		ob.setSize((int) (ScreenWidth * 0.16), (int) (ScreenWidth * 0.28));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));

		Sprite sp = new Sprite(this.abomb, 3, 3, (int) (ScreenWidth * 0.28), (int) (ScreenWidth * 0.16));
		sp.setLooping(true);
		sp.setFrameUpdate(3);
		ob.setNormlSprite(sp);
		ob.setDestroyedTime(8);
		return ob;
	}

	private Obstacle getIceRock(final int speed) {
		// The ice rock and x-wing factories build the sprite first and never set its frame update
		// value.
		Sprite s = new Sprite(this.icerock, 4, 2, (int) (ScreenWidth * 0.2), (int) (ScreenWidth * 0.2));
		s.setLooping(true);
		Obstacle ob = new IceRock();
		ob.setRadius((int) (ScreenWidth * 0.2) / 2);
		ob.setSize((int) (ScreenWidth * 0.2), (int) (ScreenWidth * 0.2));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));
		ob.setNormlSprite(s);
		ob.setDestroyedTime(5);
		return ob;
	}
	
	
	
	private Obstacle getXwing(final int speed) {
		Sprite s = new Sprite(this.xwing, 3, 4, (int) (ScreenWidth * 0.2),(int) (ScreenWidth * 0.2));
		s.setLooping(true);
		Obstacle ob = new Xwing();
		ob.setRadius((int) (ScreenWidth * 0.2) / 2);
		ob.setSize((int) (ScreenWidth * 0.2), (int) (ScreenWidth * 0.2));
		ob.setX(ob.getWidth() / 2
				+ random.nextInt(ScreenWidth - ob.getWidth() / 2));
		ob.setDy(speed); // constant value
		ob.setY(-100 - random.nextInt(1000));
		ob.setNormlSprite(s);
		ob.setDestroyedTime(5);
		return ob;
	}

	// Generate Obstacles
	public void regenerateObstacles() {
		// Every stage replaces only obstacles whose y has passed ScreenHeight, in the same list
		// slot, so the list never shrinks. The new y is -height minus 500, 1000 or 1500; a
		// 108-pixel trash, for example, lands at -608, -1108 or -1608. Speeds are random multiples
		// of densityPi.
		if (this.levelCounter == 0) {
			for (int i = 0; i < obstacles.size(); i++) {
				if (obstacles.get(i).getY() > ScreenHeight) {
					// Stage 0 picks trash, health or rock with equal odds, then redraws dy as 1 or
					// 2 times densityPi, independently of the speed given to the factory.
					switch (random.nextInt(3)) {
					case 0:
						Obstacle ob = this.getTrash((random.nextInt(2) + 1)
								* this.densityPi);
						ob.setY(-ob.getHeight() - (random.nextInt(3) + 1) * 500);
						ob.setDy((random.nextInt(2) + 1) * densityPi);
						obstacles.set(i, ob);
						break;
					case 1:
						Obstacle ob2 = this.getHealth((random.nextInt(2) + 1)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
										ob2.setDy((random.nextInt(2) + 1)
								* densityPi);
						obstacles.set(i, ob2);
						break;
					case 2:
						Obstacle ob3 = this.getRock((random.nextInt(2) + 1)
								* this.densityPi);
						ob3.setY(-ob3.getHeight()
								- (random.nextInt(3) + 1) * 500);
										ob3.setDy((random.nextInt(2) + 1)
								* densityPi);
						obstacles.set(i, ob3);
						break;

					}
				}
			}
		} else if (this.levelCounter == 1) {
			for (int i = 0; i < obstacles.size(); i++) {

				if (obstacles.get(i).getY() > this.ScreenHeight) {
					// Stage 1 adds ice rocks as a fourth equal choice. Rocks and ice rocks get a
					// dy of 2 or 3 times densityPi; trash and health get 1 or 2.
					switch (random.nextInt(4)) {
					case 0:
						Obstacle ob = this.getTrash((random.nextInt(2) + 1)
								* this.densityPi);
						ob.setY(-ob.getHeight() - (random.nextInt(3) + 1) * 500);
						ob.setDy((random.nextInt(2) + 1) * this.densityPi);
						obstacles.set(i, ob);
						break;
					case 1:
						Obstacle ob2 = this.getHealth((random.nextInt(2) + 1)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
						ob2.setDy((random.nextInt(2) + 1) * this.densityPi);
						obstacles.set(i, ob2);
						break;
					case 2:
						Obstacle ob3 = this.getRock((random.nextInt(2) + 1)
								* this.densityPi);
						ob3.setY(-ob3.getHeight()
								- (random.nextInt(3) + 1) * 500);
						ob3.setDy((random.nextInt(2) + 2) * this.densityPi);
						obstacles.set(i, ob3);
						break;
					case 3:
						Obstacle ob4 = this.getIceRock((random.nextInt(2) + 1)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
								- (random.nextInt(3) + 1) * 500);
						ob4.setDy((random.nextInt(2) + 2) * this.densityPi);
						obstacles.set(i, ob4);
						break;

					}
				}
			}
		} else if (this.levelCounter == 2) {
			
			// From stage 2 on, the list is padded up to a stage minimum with rocks parked at twice
			// the screen height. That y exceeds ScreenHeight, so the loop below replaces them in
			// the same call.
			while (obstacles.size() < 7) {
				Obstacle ob = this.getRock(1);
				ob.setY(this.ScreenHeight * 2);
				obstacles.add(ob);
			}
			for (int i = 0; i < obstacles.size(); i++) {
				if (obstacles.get(i).getY() > this.ScreenHeight) {

					// Six kinds with equal odds; dy is left as passed to each factory, so
					// getSpaceShip, for example, gets 2 or 3 times densityPi.
					switch (random.nextInt(6)) {

					case 0:
						Obstacle ob = this.getTrash((random.nextInt(2) + 1)
								* this.densityPi);
						ob.setY(-ob.getHeight() - (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob);
						break;
					case 1:
						Obstacle ob2 = this.getHealth((random.nextInt(2) + 1)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob2);
						break;
					case 2:
						Obstacle ob3 = this.getRock((random.nextInt(2) + 1)
								* this.densityPi);
						ob3.setY(-ob3.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob3);
						break;
					case 3:
						Obstacle ob4 = this.getIceRock((random.nextInt(3) + 2)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob4);
						break;
					case 4:
						Obstacle ob5 = this.getPowerUp((random.nextInt(3) + 1)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
					obstacles.set(i, ob5);
						break;
					case 5:
						Obstacle ob6 = this.getSpaceShip((random.nextInt(2) + 2)
								* this.densityPi);
						ob6.setY(-ob6.getHeight()
								- (random.nextInt(3) + 1) * 500);
					obstacles.set(i, ob6);
						break;
					}
				}
			}
		} else if (this.levelCounter == 3) {
			
			// Stage 3 pads the list to nine obstacles.
			while (obstacles.size() < 9) {
				Obstacle ob = this.getRock(1);
				ob.setY(this.ScreenHeight * 2);
				obstacles.add(ob);
			}
			for (int i = 0; i < obstacles.size(); i++) {
				if (obstacles.get(i).getY() > this.ScreenHeight) {

					// A roll of 0..99 picks the kind: 15 health, 10 power-up, 15 ice rock, 15
					// trash, 20 space ship, 21 rock and 4 black hole. A roll of 60, for example,
					// gives a space ship at 2 to 4 times densityPi.
					int prob = this.random.nextInt(100);
					if (prob >= 0 && prob < 15) {
						Obstacle ob5 = this.getHealth((random.nextInt(3) + 1)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 15 && prob < 25) {
						Obstacle ob5 = this.getPowerUp((random.nextInt(3) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 25 && prob < 40) {
						Obstacle ob6 = this.getIceRock((random.nextInt(2) + 2)
								* this.densityPi);
						ob6.setY(-ob6.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob6);
					} else if (prob >= 40 && prob < 55) {
						Obstacle ob = this.getTrash((random.nextInt(3) + 2)
								* this.densityPi);
						ob.setY(-ob.getHeight() - (random.nextInt(3) + 1) * 500);				
						obstacles.set(i, ob);
					} else if (prob >= 55 && prob < 75) {
						Obstacle ob2 = this.getSpaceShip((random.nextInt(3) + 2)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob2);
					} else if (prob >= 75 && prob < 96) {
						Obstacle ob3 = this.getRock((random.nextInt(4) + 2)
								* this.densityPi);
						ob3.setY(-ob3.getHeight() - (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob3);
					} else {
						Obstacle ob3 = this.getBlackHole((random.nextInt(2) + 2)
								* this.densityPi);
						ob3.setY(-ob3.getHeight() - (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob3);
					}
				}
			}
		} else if (this.levelCounter ==  4) {
			// Stage 4 pads the list to ten obstacles.
			while (obstacles.size() < 10) {
				Obstacle ob = this.getRock(1);
				ob.setY(this.ScreenHeight * 2);
				obstacles.add(ob);
			}
			for (int i = 0; i < obstacles.size(); i++) {
				if (obstacles.get(i).getY() > this.ScreenHeight) {

					// Odds out of 100: 10 health, 10 power-up, 20 ice rock, 15 rock, 25 space
					// ship, 17 great ship and 3 black hole.
					int prob = this.random.nextInt(100);
					if (prob >= 0 && prob < 10) {
						Obstacle ob5 = this.getHealth((random.nextInt(3) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 10 && prob < 20) {
						Obstacle ob5 = this.getPowerUp((random.nextInt(3) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 20 && prob < 40) {
						Obstacle ob6 = this.getIceRock((random.nextInt(2) + 3)
								* this.densityPi);
						ob6.setY(-ob6.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob6);
					} else if (prob >= 40 && prob < 55) {
						Obstacle ob3 = this.getRock((random.nextInt(4) + 2)
								* this.densityPi);
						ob3.setY(-ob3.getHeight() - (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob3);
					} else if (prob >= 55 && prob < 80) {
						Obstacle ob2 = this.getSpaceShip((random.nextInt(3) + 2)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob2);
					}  else if (prob >= 80 && prob < 97) {
						Obstacle ob3 = this.getGreatShip((random.nextInt(2) + 2)
								* this.densityPi);
						ob3.setY(-ob3.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob3);
					} else {
						Obstacle ob = this.getBlackHole((random.nextInt(3) + 1)
								* this.densityPi);
						ob.setY(-ob.getHeight() - (random.nextInt(3) + 1) * 500);	
						obstacles.set(i, ob);
					}
				}
			}
		}else if (this.levelCounter ==  5) {
			// Stage 5 pads the list to eleven obstacles.
			while (obstacles.size() < 11) {
				Obstacle ob = this.getRock(1);
				ob.setY(this.ScreenHeight * 2);
				obstacles.add(ob);
			}
			for (int i = 0; i < obstacles.size(); i++) {
				if (obstacles.get(i).getY() > this.ScreenHeight) {

					// Odds out of 100: 7 health, 7 power-up, 16 ice rock, 5 rock, 20 space ship,
					// 15 great ship, 20 A-bomb and 10 black hole.
					int prob = this.random.nextInt(100);
					if (prob >= 0 && prob < 7) {
						Obstacle ob5 = this.getHealth((random.nextInt(3) + 3)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 7 && prob < 14) {
						Obstacle ob5 = this.getPowerUp((random.nextInt(3) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 14 && prob < 30) {
						Obstacle ob6 = this.getIceRock((random.nextInt(3) + 2)
								* this.densityPi);
						ob6.setY(-ob6.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob6);
					} else if (prob >= 30 && prob < 35) {
						Obstacle ob3 = this.getRock((random.nextInt(3) + 3)
								* this.densityPi);
						ob3.setY(-ob3.getHeight() - (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob3);
					} else if (prob >= 35 && prob < 55) {
						Obstacle ob2 = this.getSpaceShip((random.nextInt(3) + 2)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob2);
					}  else if (prob >= 55 && prob < 70) {
						Obstacle ob4 = this.getGreatShip((random.nextInt(3) + 2)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
										// Great ships here get dy redrawn as 0 or 1 times
										// densityPi, plus 2. With densityPi of 3, the speed is 2
										// or 5.
										ob4.setDy((random.nextInt(2))
												* this.densityPi + 2);
										
								obstacles.set(i, ob4);
					} else if (prob >= 70 && prob < 90) {
						Obstacle ob4 = this.getAbomb((random.nextInt(2) + 2)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					} else {
						Obstacle ob = this.getBlackHole((random.nextInt(3) + 1)
								* this.densityPi);
						ob.setY(-ob.getHeight() - (random.nextInt(3) + 1) * 500);	
						obstacles.set(i, ob);
					}
				}
			}
		}else if (this.levelCounter ==  6) {
		
			// Stage 6 has no padding loop, so it keeps the eleven slots reached in stage 5.
			for (int i = 0; i < obstacles.size(); i++) {
				if (obstacles.get(i).getY() > this.ScreenHeight) {

					// Odds out of 100: 4 health, 4 power-up, 22 ice rock, 3 rock, 17 space ship,
					// 10 great ship, 15 A-bomb, 8 fireball, 11 x-wing, 3 barnicle and 3 black
					// hole.
					int prob = this.random.nextInt(100);
					if (prob >= 0 && prob < 4) {
						Obstacle ob5 = this.getHealth((random.nextInt(3) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 4 && prob < 8) {
						Obstacle ob5 = this.getPowerUp((random.nextInt(3) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 8 && prob < 30) {
						Obstacle ob6 = this.getIceRock((random.nextInt(3) + 2)
								* this.densityPi);
						ob6.setY(-ob6.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob6);
					} else if (prob >= 30 && prob < 33) {
						Obstacle ob3 = this.getRock((random.nextInt(3) + 2)
								* this.densityPi);
						ob3.setY(-ob3.getHeight() - (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob3);
					} else if (prob >= 33 && prob < 50) {
						Obstacle ob2 = this.getSpaceShip((random.nextInt(4) + 1)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob2);
					}  else if (prob >= 50 && prob < 60) {
						Obstacle ob4 = this.getGreatShip((random.nextInt(3) + 1)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);										
								obstacles.set(i, ob4);
					} else if (prob >= 60 && prob < 75) {
						Obstacle ob4 = this.getAbomb((random.nextInt(3) + 1)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					} else if (prob >= 75 && prob < 83) {
						
						Obstacle ob4 = this.getFireBall((random.nextInt(4) + 2)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					}else if (prob >= 83 && prob < 94) {
						
						Obstacle ob4 = this.getXwing((random.nextInt(3) + 2)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					}else if (prob >= 94 && prob < 97) {
						
						Obstacle ob4 = this.getBarnicle(2*this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					}else {
						Obstacle ob = this.getBlackHole((random.nextInt(3) + 1)
								* this.densityPi);
						// Black holes start 1000, 1500 or 2000 pixels plus their height above the
						// screen, one step further out than the other kinds.
						ob.setY(-ob.getHeight() - (random.nextInt(3) + 2) * 500);	
						obstacles.set(i, ob);
					}
				}
			}
		}else if (this.levelCounter ==  7) {
			// Stage 7 pads the list to twelve obstacles.
			while (obstacles.size() < 12) {
				Obstacle ob = this.getRock(1);
				ob.setY(this.ScreenHeight * 2);
				obstacles.add(ob);
			}
			for (int i = 0; i < obstacles.size(); i++) {
				if (obstacles.get(i).getY() > this.ScreenHeight) {

					// Odds out of 100: 2 health, 1 power-up, 22 ice rock, 2 rock, 13 space ship,
					// 15 great ship, 5 x-wing, 10 A-bomb, 10 fireball, 15 barnicle and 5 black
					// hole.
					int prob = this.random.nextInt(100);
					if (prob >= 0 && prob < 2) {
						Obstacle ob5 = this.getHealth((random.nextInt(3) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 2 && prob < 3) {
						Obstacle ob5 = this.getPowerUp((random.nextInt(3) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 3 && prob < 25) {
						Obstacle ob6 = this.getIceRock((random.nextInt(3) + 2)
								* this.densityPi);
						ob6.setY(-ob6.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob6);
					} else if (prob >= 25 && prob < 27) {
						Obstacle ob3 = this.getRock((random.nextInt(3) + 2)
								* this.densityPi);
						ob3.setY(-ob3.getHeight() - (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob3);
					} else if (prob >= 27 && prob < 40) {
						Obstacle ob2 = this.getSpaceShip((random.nextInt(3) + 2)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob2);
					}  else if (prob >= 40 && prob < 55) {
						Obstacle ob4 = this.getGreatShip((random.nextInt(3) + 2)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);										
								obstacles.set(i, ob4);
					} else if (prob >= 55 && prob < 60) {
						Obstacle ob4 = this.getXwing((random.nextInt(4) + 1)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					} else if (prob >= 60 && prob < 70) {
						
						Obstacle ob4 = this.getAbomb((random.nextInt(3) + 1)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					}else if (prob >= 70 && prob < 80) {
						Obstacle ob4 = this.getFireBall((random.nextInt(3) + 3)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					}else if (prob >= 80 && prob < 95) {
						Obstacle ob4 = this.getBarnicle(
								(random.nextInt(3) + 2)* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					}  else {
						Obstacle ob = this.getBlackHole((random.nextInt(2) + 2)
								* this.densityPi);
						ob.setY(-ob.getHeight() - (random.nextInt(3) + 2) * 500);	
						obstacles.set(i, ob);
					}
				}
			}
		}else if (this.levelCounter ==  8) {
			// The last stage keeps the twelve slots from stage 7 and no longer spawns power-ups,
			// rocks, trash or black holes.
			for (int i = 0; i < obstacles.size(); i++) {
				if (obstacles.get(i).getY() > this.ScreenHeight) {

					// Odds out of 100: 2 health, 18 ice rock, 20 space ship, 20 great ship, 10
					// A-bomb, 7 x-wing, 8 barnicle and 15 brain monster.
					int prob = this.random.nextInt(100);
					if (prob >= 0 && prob < 2) {
						Obstacle ob5 = this.getHealth((random.nextInt(4) + 2)
								* this.densityPi);
						ob5.setY(-ob5.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob5);
					} else if (prob >= 2 && prob < 20) {
						
						Obstacle ob6 = this.getIceRock((random.nextInt(4) + 2)
								* this.densityPi);
						ob6.setY(-ob6.getHeight()
								- (random.nextInt(3) + 1) * 500);
						obstacles.set(i, ob6);
					} else if (prob >= 20 && prob < 40) {
						
						Obstacle ob2 = this.getSpaceShip((random.nextInt(3) + 3)
								* this.densityPi);
						ob2.setY(-ob2.getHeight()
								- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob2);
					}  else if (prob >= 40 && prob < 60) {
						
						Obstacle ob4 = this.getGreatShip((random.nextInt(3) + 2)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);							
								obstacles.set(i, ob4);
					} else if (prob >= 60 && prob < 70) {
					
						Obstacle ob4 = this.getAbomb((random.nextInt(4) + 1)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					}else if (prob >= 70 && prob < 77) {
						
						Obstacle ob4 = this.getXwing((random.nextInt(3) + 2)
								* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);							
								obstacles.set(i, ob4);
					}else if (prob >= 77 && prob < 85) {
					
						Obstacle ob4 = this.getBarnicle(
								(random.nextInt(3) + 1)* this.densityPi);
						ob4.setY(-ob4.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob4);
					}  else {
					
						Obstacle ob3 = this.getBrainMonster((random.nextInt(2) + 1)* this.densityPi);
								ob3.setY(-ob3.getHeight()
										- (random.nextInt(3) + 1) * 500);
								obstacles.set(i, ob3);
					}
				}
			}
		}
	}

	
	/** Touch event for scene, mainly ufo controls and shooting.*/
	@Override
	public void onTouch(MotionEvent event) {
		// ACTION_DOWN stamps the time, ACTION_UP compares against that stamp to tell a tap from a
		// drag, and ACTION_MOVE drags the ship.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startClickTime = Calendar.getInstance().getTimeInMillis();
			break;
		case MotionEvent.ACTION_UP:
			long clickDuration = Calendar.getInstance().getTimeInMillis()
					- startClickTime;
			// A press shorter than 150 ms counts as a tap and fires two shots; a longer press just
			// ends without firing.
			if (clickDuration < 150L) {
				// The laser sound plays only while the game is not over.
				if (!this.ufo.isGameOver())
					AudioManager.getInstance().playSmallLaserSound();
				
				// Two shots are spread a quarter of the ship's width either side of its x and the
				// same distance above its y. With the ship at 540, 960 and a width of 270, they
				// start at x 607 and 473, y 893.
				fire2 = this.getFirePrime2();
				fire2.setX(ufo.getxPos()+ufo.width/4);
				fire2.setY( ufo.getyPos() - ufo.width/4);
				fireList.add(fire2); 
				
				fire2 = this.getFirePrime2();
				fire2.setX(ufo.getxPos()-ufo.width/4);
				fire2.setY( ufo.getyPos() - ufo.width/4);
				fireList.add(fire2);
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			// A move is accepted only if the ship, centred on the touch, would stay fully inside
			// the screen. With a width of 270 on a 1080 screen, x must lie strictly between 135
			// and 945.
			if (event.getX() + this.ufo.width / 2 < this.ScreenWidth
					&& event.getX() - this.ufo.width / 2 > 0
					&& event.getY() + this.ufo.height / 2 < this.ScreenHeight
					&& event.getY() - this.ufo.height / 2 > 0) {
				// The touch must also be within 150 pixels of the ship on both axes, so the ship
				// follows a finger that started on or near it and ignores touches far away.
				if (Math.abs(this.ufo.getxPos() - event.getX()) < 150
						&& Math.abs(this.ufo.getyPos() - event.getY()) < 150) {
					// Both branches store the same value, so firstXpos simply tracks the last
					// accepted drag x.
					if(event.getX() > firstXpos){
						firstXpos = (int)event.getX();
					}else{
						
						firstXpos = (int)event.getX();
					}
					this.ufo.setxPos((int) event.getX());
					this.ufo.setyPos((int) event.getY());
				}
			}
		}

	}
	
	/**
	 * Set on ACTION_DOWN. It starts at 0, so an ACTION_UP with no earlier down gives a huge
	 * duration and is not treated as a tap.
	 */
	private long startClickTime;

	public static void calibrateTextSize(Paint paint, String text,
			float min, float max, float boxWidth) {
		// Measures the text at size 10 and scales linearly to fill boxWidth, then clamps to
		// min..max. Text 50 pixels wide at size 10 in a 200-pixel box proposes 40, which a max of
		// 30 cuts to 30.
		paint.setTextSize(10.0f);

		float actualWidth = paint.measureText(text);
		float proposedSize = boxWidth / actualWidth * 10.0f;
		float finalSize = Math.max(Math.min(proposedSize, max), min);
		paint.setTextSize(finalSize);
	}
	

	
private void loadBitmaps() {

		
		// The background is scaled to exactly the screen size, and the unscaled decode is recycled
		// straight away to free its memory.
		Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.space);
		this.background = Bitmap.createScaledBitmap(temp, ScreenWidth, ScreenHeight, false);
		temp.recycle();
		
		this.moveStars1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.movingstars);
	
	
		
		
		// The star layer is scaled to screen size and then shared: moveStars2 points to the same
		// object, so both layers draw one bitmap.
		this.moveStars1 = Bitmap.createScaledBitmap(moveStars1, ScreenWidth, ScreenHeight, false);
		
		moveStars2 = this.moveStars1;
		
	
		// Sprite sheets come from the app's assets through AssetManager, while the background and
		// stars come from drawable resources. A failed open only prints its stack trace, and
		// loading continues with the next asset.
		AssetManager assetManager = this.context.getAssets();
		// Sprite loading
		InputStream istr3 = null;
		try {
			istr3 = assetManager.open("icenormal.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.icerock = BitmapFactory.decodeStream(istr3);
		try {
			istr3 = assetManager.open("blackhole.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.blackhole = BitmapFactory.decodeStream(istr3);
		try {
			istr3 = assetManager.open("spacerocknormal.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.spacerock = BitmapFactory.decodeStream(istr3);
		try {
			istr3 = assetManager.open("brainmonster.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.brainMonster= BitmapFactory.decodeStream(istr3);
		try {
			istr3 = assetManager.open("spaceship.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.spaceship = BitmapFactory.decodeStream(istr3);
		try {
			istr3 = assetManager.open("spacedebri.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.trash = BitmapFactory.decodeStream(istr3);
		try {
			istr3 = assetManager.open("powerup.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.powerUp = BitmapFactory.decodeStream(istr3);
		try {
			istr3 = assetManager.open("health.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.health = BitmapFactory.decodeStream(istr3);
		
		try {
			istr3 = assetManager.open("superpowerup.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.superPower = BitmapFactory.decodeStream(istr3);
		
		try {
			istr3 = assetManager.open("fireball.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.fireBall = BitmapFactory.decodeStream(istr3);
		

		try {
			istr3 = assetManager.open("greatship.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.greatShip = BitmapFactory.decodeStream(istr3);
		
		try {
			istr3 = assetManager.open("abomb.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.abomb = BitmapFactory.decodeStream(istr3);
		// The unlock level stored by init picks which of two shot images is decoded here.
		if(unlock > 3){
		try {
			istr3 = assetManager.open("firespec.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.fire1Frame = BitmapFactory.decodeStream(istr3);
		}else{
		try {
			istr3 = assetManager.open("fire1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.fire1Frame = BitmapFactory.decodeStream(istr3);
		}
		try {
			istr3 = assetManager.open("laser.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.fire1Frame = BitmapFactory.decodeStream(istr3);
		
		try {
			istr3 = assetManager.open("barnicle.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.barnicle = BitmapFactory.decodeStream(istr3);
		
		try {
			istr3 = assetManager.open("heart.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.heartBm = BitmapFactory.decodeStream(istr3);
		
		try {
			istr3 = assetManager.open("xwing.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.xwing = BitmapFactory.decodeStream(istr3);
		
	}
	
private void loadUfo(){
	 // Builds the player's four sprites (normal, super, shield and dead), each from an asset. It
	 // also sets the ship's size and starts it at the screen centre. The HUD must already exist
	 // because the lives maximum is passed to it here.
	 AssetManager assetManager = this.context.getAssets();
	 InputStream istr = null;
	 try {
		 istr = assetManager.open("stardefender.png");
	 } catch (IOException e) {
		 e.printStackTrace();
	 }
	 Bitmap normal = BitmapFactory.decodeStream(istr);
	 // The normal sprite is ScreenWidth/2.8 by ScreenWidth/3.2, or 385 by 337 on a 1080 screen,
	 // while the ship's own size set next is 270 by 360.
	 Sprite ufoN = new Sprite(normal, 4, 5, (int)(ScreenWidth / 2.8 ), (int)(ScreenWidth / 3.2));
	 ufoN.setLooping(true);
	 ufo.setSize(ScreenWidth / 4, ScreenWidth / 3);
	 ufoN.setFrameUpdate(3);
	 ufo.setNormalSprite(ufoN);	 
	 HUD.setMaxLives(ufo.livesDisplayMax);
	 // Starts the ship at the screen centre, the same x that init later gives firstXpos.
	 ufo.setyPos(ScreenHeight / 2);
	 ufo.setxPos(ScreenWidth / 2);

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

	 //Power Sprite
	 istr = null;
	 try {
		 istr = assetManager.open("stdefshield.png");
	 } catch (IOException e) {
		 e.printStackTrace();
	 }
	 Bitmap shield = BitmapFactory.decodeStream(istr);
	 Sprite s = new Sprite(shield, 3, 1, ScreenWidth / 3, ScreenWidth / 3 );
	 s.setLooping(true);
	 s.setFrameUpdate(3);
	 // The shield image serves as the ship's power-up sprite.
	 ufo.setPowerUpSprite(s);

	 //Dead Sprite
	 istr = null;
	 try {
		 istr = assetManager.open("ufudead.png");
	 } catch (IOException e) {
		 e.printStackTrace();
		 Log.d("UFO DEAD:", "UFO dead not loaded");
	 }
	 Bitmap du = BitmapFactory.decodeStream(istr);
	 Sprite dus = new Sprite(du, 1, 1, ScreenWidth / 4, ScreenWidth / 4 );
	 dus.setLooping(true);
	 // The dead sprite has a single frame and is handed to the ship for use after it is destroyed.
	 ufo.setDeadSprite(dus);

}


}
