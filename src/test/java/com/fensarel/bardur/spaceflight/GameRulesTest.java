/*
 * Unit tests of the game rules, run directly on model objects without a running game. Helpers
 * place a 40x40 obstacle, a 10x20 shot and a two-row UFO at chosen spots. The tests call
 * checkIfHit and checkForCollision directly, then read lives, points, flags and sound-pool plays.
 * Level factories are reached by reflection after init, and the scene stack is checked with a real
 * LevelOne.
 */
package com.fensarel.bardur.spaceflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules that the levels rest on: hit boxes, sprites, shots against obstacles, obstacles
 * against the UFO, and the scene stack.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * Passed as the screen height to the hit and collision checks; a spent shot is moved to minus
     * this value.
     */
    private static final int SCREEN_HEIGHT = 470;

    @Before
    public void setUp() {
        // As MainActivity and a game with sound effects on do.
        AudioManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        AudioManager.getInstance().setPlayEffects(true);
    }

    /**
     * All obstacles are 40x40, which keeps the overlap sums in the hit-box test simple.
     */
    private static <T extends Obstacle> T at(T ob, int x, int y) {
        ob.setSize(40, 40);
        ob.setX(x);
        ob.setY(y);
        return ob;
    }

    private static Fire shot(String tag, int x, int y) {
        Fire f = new Fire();
        f.setSize(10, 20);
        f.setTag(tag);
        f.setX(x);
        f.setY(y);
        return f;
    }

    /** A UFO whose sprite has two rows, so two losses end the game. */
    private static UFO ufo(int x, int y) {
        UFO u = new UFO();
        u.setNormalSprite(new Sprite(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), 3, 2, 30, 30));
        u.setSize(30, 30);
        u.setxPos(x);
        u.setyPos(y);
        return u;
    }

    @Test
    public void hitBoxesCollideOnlyWhileTheyOverlap() {
        HitBox a = at(new Obstacle(), 100, 100).hitBox;
        // Both boxes are 40 wide, so they overlap while twice the centre gap is below 80. A gap of
        // 30 gives 60 < 80, a hit; 40 gives 80 < 80, not a hit; 41 on y gives 82 < 80, not a hit.
        assertTrue(a.isColliding(at(new Obstacle(), 130, 130).hitBox));
        assertFalse("touching edges", a.isColliding(at(new Obstacle(), 140, 100).hitBox));
        assertFalse(a.isColliding(at(new Obstacle(), 100, 141).hitBox));
        assertTrue("a shot drawn into it", a.isColliding(shot("n", 100, 70).hitBox));
        assertFalse("a shot drawn below it", a.isColliding(shot("n", 100, 120).hitBox));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRotatedSpriteTurnsInItsOwnPlace() {
        // A 1x2 sheet, red in the top pixel and blue in the bottom one.
        Bitmap sheet = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 1, 2, Bitmap.Config.ARGB_8888);
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screen);
        // A 180 degree turn flips the frame in place, so blue is found above red at the sampled
        // points.
        new Sprite(sheet, 1, 1, 20, 10).onDrawRot(c, 50, 50, 180);
        assertEquals(Color.BLUE, screen.getPixel(55, 52));
        assertEquals(Color.RED, screen.getPixel(55, 67));
        assertEquals("later draws are not turned", 1, c.getSaveCount());
    }

    @Test
    public void shotsTakeLivesByTagAndAKillScoresOnce() throws Exception {
        // The UFO is far from the monster, so only the shot affects its lives.
        UFO u = ufo(0, 400);
        String[] tags = {"n", "prime2", "super"};
        // The tags n, prime2 and super leave 9, 8 and 7 lives, so each tag takes one life more
        // than the one before it.
        int[] livesLeft = {9, 8, 7};
        for (int i = 0; i < tags.length; i++) {
            BrainMonster monster = at(new BrainMonster(), 100, 100);
            Fire f = shot(tags[i], 100, 110);
            monster.checkIfHit(SCREEN_HEIGHT, f, u);
            assertEquals(tags[i], livesLeft[i], monster.lives);
            assertEquals("the shot is used up", -SCREEN_HEIGHT, f.getY());
        }

        // A fresh ship survives one n shot and is destroyed by the second, which scores exactly
        // one point.
        SpaceShip ship = at(new SpaceShip(), 100, 100);
        ship.checkIfHit(SCREEN_HEIGHT, shot("n", 100, 100), u);
        assertFalse(ship.destroyed);
        assertEquals(0, u.getPoints());
        ship.checkIfHit(SCREEN_HEIGHT, shot("n", 100, 100), u);
        assertTrue(ship.destroyed);
        assertEquals(1, u.getPoints());
        assertTrue(shadowOf(Host.soundPool()).wasResourcePlayed(R.raw.smash));
        Fire through = shot("super", 100, 100);
        ship.checkIfHit(SCREEN_HEIGHT, through, u);
        assertEquals("a wreck scores no more", 1, u.getPoints());
        assertEquals("shots pass through wrecks", 100, through.getY());

        // The first shot is 200 px off and the second is null; neither changes the lives left by
        // the earlier hits.
        ship.checkIfHit(SCREEN_HEIGHT, shot("n", 300, 300), u);
        ship.checkIfHit(SCREEN_HEIGHT, null, u);
        assertEquals("a miss or no shot changes nothing", -4, ship.lives);

        // A super power-up cannot be shot: its lives stay 0 and the shot is not used up.
        SuperPowerUp pickUp = at(new SuperPowerUp(), 100, 100);
        Fire passing = shot("super", 100, 100);
        pickUp.checkIfHit(SCREEN_HEIGHT, passing, u);
        assertEquals(0, pickUp.lives);
        assertEquals(100, passing.getY());
    }

    @Test
    public void obstaclesTakeTheUfosLivesUnlessItIsShielded() {
        UFO u = ufo(100, 100);
        SpaceShip ship = at(new SpaceShip(), 110, 90);
        // The ship overlaps the 30x30 UFO, so it is destroyed, moves lives and livesDisplay by one
        // each and scores a point; a second check against the wreck changes nothing.
        ship.checkForCollision(u, SCREEN_HEIGHT);
        assertTrue(ship.destroyed);
        assertEquals(1, u.lives);
        assertEquals(1, u.livesDisplay);
        assertEquals(1, u.getPoints());
        ship.checkForCollision(u, SCREEN_HEIGHT);
        assertEquals("a wreck does no harm", 1, u.lives);

        // Health reverses one loss, taking lives back to 0 and raising livesDisplay to 2.
        at(new Health(), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        assertEquals(0, u.lives);
        assertEquals(2, u.livesDisplay);

        // PowerUp sets the shield; IceRock and Abomb then take no life and do not end the game.
        at(new PowerUp(), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        assertTrue(u.isHasPowerUp());
        at(new IceRock(), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        at(new Abomb(), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        assertEquals("the shield protects", 0, u.lives);
        assertFalse(u.isGameOver());
        u.setHasPowerUp(false);
        // After the shield is cleared, SuperPowerUp protects in the same way against Trash.
        at(new SuperPowerUp(), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        at(new Trash(), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        assertEquals("the super power-up protects", 0, u.lives);
        u.setSuperPowerUp(false);

        PointCounter rings = new PointCounter();
        // A Ring adds its point to the counter it was built with, not to the UFO.
        at(new Ring(rings), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        assertEquals(1, rings.getCurrentPoints());

        // Two SpaceRock losses reach the sprite's two rows; after game over, a rock that meets the
        // UFO is not destroyed.
        at(new SpaceRock(), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        assertFalse(u.isGameOver());
        at(new SpaceRock(), 100, 100).checkForCollision(u, SCREEN_HEIGHT);
        assertTrue("the losses reach the sprite's rows", u.isGameOver());
        SpaceRock late = at(new SpaceRock(), 100, 100);
        late.checkForCollision(u, SCREEN_HEIGHT);
        assertFalse(late.destroyed);

        // A bomb against an unshielded UFO ends the game in one hit.
        UFO bombed = ufo(100, 100);
        at(new Abomb(), 100, 100).checkForCollision(bombed, SCREEN_HEIGHT);
        assertTrue("an unshielded bomb ends the game", bombed.isGameOver());
    }

    /**
     * Runs init at 320x470, then calls the level's private factory by name with argument 2 and
     * returns the obstacle it builds.
     */
    private static Object build(Scene level, String factory) throws Exception {
        level.init(320, 470, 0, 2);
        Method m = level.getClass().getDeclaredMethod(factory, int.class);
        m.setAccessible(true);
        return m.invoke(level, 2);
    }

    @Test
    public void cometAndMothershipFactoriesBuildThoseObstacles() throws Exception {
        assertTrue(build(new LevelThree(RuntimeEnvironment.getApplication()), "getIceComet") instanceof IceComet);
        assertTrue(build(new LevelThree(RuntimeEnvironment.getApplication()), "getMotherShip") instanceof MotherShip);
        assertTrue(build(new LevelTwo(RuntimeEnvironment.getApplication()), "getMotherShip") instanceof MotherShip);
    }

    @Test
    public void theSceneManagerRunsAndFreesTheTopScene() {
        // LevelOne runs here outside a game, so GameActivity's static point counter is given a
        // fresh value first.
        GameActivity.pointCounter = new PointCounter();
        GameSceneManager manager = new GameSceneManager();
        // Popping an empty stack does nothing, and peek then gives null.
        manager.pop();
        assertNull(manager.peek());

        LevelOne level = new LevelOne(RuntimeEnvironment.getApplication());
        level.init(320, 470, 0, 2);
        manager.push(level);
        assertSame(level, manager.peek());
        // One update moves the scene's ticker to 1, and one render advances the UFO sprite's
        // frameTicker to 1, showing that both reach the top scene.
        manager.update();
        assertEquals(1, level.ticker);
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        manager.render(new Canvas(screen));
        assertEquals(1, level.ufo.normalSprite.frameTicker);

        // The bitmap reference is kept so the test can check, after pop runs destroyScene, that it
        // was recycled and the static spaceship field was cleared.
        Bitmap background = level.background;
        manager.pop();
        assertTrue(background.isRecycled());
        assertNull(LevelOne.spaceship);
        assertNull(manager.peek());
    }
}
