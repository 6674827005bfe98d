/*
 * Robolectric end-to-end tests of a game. The launcher's play button yields the intent,
 * GameActivity is built from it, and the tests wait on DrawingSurface's frame counter while
 * GameView's thread draws. Each test first writes stored preferences to pick the level, score and
 * unlocks, then changes fields of the running level and waits for the loop to react. Every game is
 * ended through pause, stop and destroy, so the next game starts from a clean controller.
 */
package com.fensarel.bardur.spaceflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Games started as the launcher's play button starts them, run by GameView's own loop on the
 * host's drawing surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawingSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // The device's decoder: every sound lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A fresh launcher for each test; its onCreate initializes AudioManager, and its play
        // button supplies the game intent.
        main = Robolectric.setupActivity(MainActivity.class);
        // Clears the shared bitmap and frame count left by an earlier test.
        DrawingSurface.screen = null;
        DrawingSurface.frames = 0;
    }

    @After
    public void tearDown() {
        endGame();
    }

    private GameActivity play() throws InterruptedException {
        // Only one game runs at a time: the previous controller is torn down and the frame count
        // reset, so the wait below counts only this game's frames.
        endGame();
        DrawingSurface.frames = 0;
        main.findViewById(R.id.playButton).performClick();
        // setup() drives create, start, resume and visible; more than five posted frames shows
        // that the draw loop is running.
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> DrawingSurface.frames > 5);
        return controller.get();
    }

    private void endGame() {
        // Walks the activity down in lifecycle order; the controller is then dropped so a second
        // call does nothing.
        if (controller != null)
            controller.pause().stop().destroy();
        controller = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 20 seconds. Each round idles the main looper so work posted to the main
        // thread runs, then sleeps 5 ms to give the game thread time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void touch(int action, float x, float y) {
        // Builds a single-pointer event with down and event times of 0 and sends it straight to
        // the game view.
        controller.get().gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A tap at (0,0) held for the given time; the tests below use 0 ms for the small shot and 250
     * ms for the large one.
     */
    private void press(long millis) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        Thread.sleep(millis);
        touch(MotionEvent.ACTION_UP, 0, 0);
    }

    /**
     * Each level class keeps its own ufo field, so the type is tested in turn; any other scene is
     * cast to LevelFour.
     */
    private static UFO ufo(Scene s) {
        if (s instanceof LevelOne)
            return ((LevelOne) s).ufo;
        if (s instanceof LevelTwo)
            return ((LevelTwo) s).ufo;
        if (s instanceof LevelThree)
            return ((LevelThree) s).ufo;
        return ((LevelFour) s).ufo;
    }

    private static boolean played(int sound) throws Exception {
        // Reaches AudioManager's sound pool through Host and asks its shadow whether that raw
        // resource id was played.
        return shadowOf(Host.soundPool()).wasResourcePlayed(sound);
    }

    /**
     * Every image the level keeps is loaded (LevelFour declares fire2Frame but never uses it), the
     * background fits the screen, and a paused frame shows the HUD's life icons.
     */
    private void assertLevelRuns(Class<? extends Scene> level) throws Exception {
        Scene s = controller.get().s;
        assertSame(level, s.getClass());
        // background is read by reflection from the level class itself; it must match the scene's
        // screen size exactly.
        Field background = level.getDeclaredField("background");
        background.setAccessible(true);
        assertEquals(s.ScreenWidth, ((Bitmap) background.get(s)).getWidth());
        assertEquals(s.ScreenHeight, ((Bitmap) background.get(s)).getHeight());
        for (Field f : level.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == Bitmap.class && !(s instanceof LevelFour && f.getName().equals("fire2Frame")))
                assertNotNull(f.getName(), f.get(null));
        }
        // Five more frames after the load checks make sure the HUD is in the bitmap; the game is
        // paused while a pixel is read and resumed afterwards.
        int before = DrawingSurface.frames;
        waitFor(() -> DrawingSurface.frames > before + 5);
        controller.pause();
        Bitmap screen = DrawingSurface.screen;
        // bound is the top of the bottom tenth of the screen. The sampled pixel lies 17 px right
        // of two-thirds across, 45% down into that strip plus 3 px. For example, a height of 800
        // gives bound 720 and y = 720 + 3 + 80 * 45 / 100 = 759.
        int bound = screen.getHeight() - screen.getHeight() / 10;
        int heart = screen.getPixel(screen.getWidth() * 2 / 3 + 17, bound + 3 + (screen.getHeight() - bound) * 45 / 100);
        // Only the RGB bits are compared, so the alpha byte does not matter.
        assertEquals(0xFF4081, heart & 0xFFFFFF);
        controller.resume();
    }

    @Test
    public void aGameLoadsThenRunsTheChosenLevel() throws Exception {
        // which_level 1 picks LevelOne for the next game.
        prefs("Unlockable").edit().putInt("which_level", 1).commit();
        main.findViewById(R.id.playButton).performClick();
        // Only create() runs here, so the status text can be read at its first value before
        // loading goes on.
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).create();
        TextView status = (TextView) controller.get().findViewById(R.id.loadStatusView);
        assertEquals("10%", status.getText().toString());
        final List<String> shown = new ArrayList<String>();
        // Records every later status text, in order.
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable e) {
                shown.add(e.toString());
            }
        });
        // The rest of the lifecycle; loading then continues, and the game view becomes the
        // content's first child.
        controller.start().postCreate(null).resume().visible();

        waitFor(() -> DrawingSurface.frames > 5);
        // The exact sequence of texts after the initial 10%.
        assertEquals(Arrays.asList("50%", "90%", "95%", "100%"), shown);
        ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
        assertSame(controller.get().gameView, content.getChildAt(0));
        assertLevelRuns(LevelOne.class);
    }

    @Test
    public void missionsUnlockTheLevelThatTheNextGamePlays() throws Exception {
        SharedPreferences unlockable = prefs("Unlockable");
        // Each game is pushed past its level's goal through a field. The wait passes once the
        // running loop stores the next level in which_level, and the next play() starts that
        // level.
        GameActivity game = play();
        assertLevelRuns(LevelOne.class);
        ((LevelOne) game.s).ufo.setPoints(600);
        waitFor(() -> unlockable.getInt("which_level", 0) == 2);

        game = play();
        assertLevelRuns(LevelTwo.class);
        // LevelTwo keeps its progress on a static pointCounter, so the value is set there rather
        // than on the UFO.
        LevelTwo.pointCounter.currentPoints = 20;
        waitFor(() -> unlockable.getInt("which_level", 0) == 3);
        // Finishing level two also sets unlock_level to 5.
        assertEquals(5, unlockable.getInt("unlock_level", 0));

        game = play();
        assertLevelRuns(LevelThree.class);
        ((LevelThree) game.s).levelTime = 1;
        waitFor(() -> unlockable.getInt("which_level", 0) == 4);

        // Level four is only checked to load and run.
        play();
        assertLevelRuns(LevelFour.class);
    }

    @Test
    public void dragMovesTheUfoAndThePressLengthPicksTheShot() throws Exception {
        // Levels one and two share these controls, so one loop body checks both.
        for (int level = 1; level <= 2; level++) {
            prefs("Unlockable").edit().putInt("which_level", level).commit();
            Scene s = play().s;
            UFO ufo = ufo(s);
            int x = ufo.getxPos(), y = ufo.getyPos();
            // A move near the UFO puts its position exactly at the touch point.
            touch(MotionEvent.ACTION_MOVE, x + 40, y - 30);
            assertEquals(x + 40, ufo.getxPos());
            assertEquals(y - 30, ufo.getyPos());
            // A point 160 px further right is out of reach, so the UFO stays where it was.
            touch(MotionEvent.ACTION_MOVE, x + 40 + 160, y - 30);
            assertEquals("a touch far from the UFO does not pull it", x + 40, ufo.getxPos());

            // Clearing the played list means the sound checks see only this loop's presses.
            shadowOf(Host.soundPool()).clearPlayed();
            // A zero-length press fires the small shot fire2 at the UFO's x, with the short laser
            // sound and without the cannon sound.
            press(0);
            Fire small = s instanceof LevelOne ? ((LevelOne) s).fire2 : ((LevelTwo) s).fire2;
            assertEquals(level == 1 ? "n" : "prime2", small.tag);
            assertEquals(x + 40, small.getX());
            assertTrue(played(R.raw.science_fiction_laser_007));
            assertFalse(played(R.raw.laser_ray_cannon));

            // Holding for 250 ms fires the wider shot with the cannon sound; level one tags both
            // shots n, while level two tags them prime2 and super.
            press(250);
            Fire large = s instanceof LevelOne ? ((LevelOne) s).fire : ((LevelTwo) s).fire;
            assertEquals(level == 1 ? "n" : "super", large.tag);
            assertTrue(large.width > small.width);
            assertTrue(played(R.raw.laser_ray_cannon));
        }
    }

    @Test
    public void levelsThreeAndFourFireTwoPrime2ShotsPerTap() throws Exception {
        for (int level = 3; level <= 4; level++) {
            prefs("Unlockable").edit().putInt("which_level", level).commit();
            Scene s = play().s;
            UFO ufo = ufo(s);
            // One tap adds two shots, a quarter of the UFO's width to either side of its x.
            press(0);
            List<Fire> shots = s instanceof LevelThree ? ((LevelThree) s).fireList : ((LevelFour) s).fireList;
            assertEquals(2, shots.size());
            assertEquals(ufo.getxPos() + ufo.width / 4, shots.get(0).getX());
            assertEquals(ufo.getxPos() - ufo.width / 4, shots.get(1).getX());
            for (Fire shot : shots)
                assertEquals("prime2", shot.tag);
        }
    }

    @Test
    public void aShotTakesAnObstaclesLifeAndTheKillScores() throws Exception {
        LevelOne one = (LevelOne) play().s;
        for (Obstacle ob : one.obstacles)
            ob.setX(-ob.getWidth()); // off the column where a spent shot is parked above the screen
        Obstacle ship = one.obstacles.get(0);
        // dy 0 holds the target still, 150 px above the UFO in the shot's path.
        ship.setDy(0);
        ship.setX(one.ufo.getxPos());
        ship.setY(one.ufo.getyPos() - 150);

        press(0);
        // The first shot brings lives to 0 but leaves the ship standing. A second shot, once
        // canShoot2 allows it, destroys it, scores one point and plays the smash sound.
        waitFor(() -> ship.lives == 0);
        assertFalse(ship.destroyed);
        waitFor(() -> one.canShoot2);
        press(0);
        waitFor(() -> ship.destroyed);
        assertEquals(1, one.ufo.getPoints());
        assertTrue(played(R.raw.smash));
    }

    /**
     * As many obstacles as the UFO's sprite has rows of lives meet the UFO at once.
     */
    private GameActivity loseAllLives(int points) throws Exception {
        GameActivity game = play();
        LevelOne one = (LevelOne) game.s;
        // Points are set before the crash so the final score can be checked: the collisions add to
        // them.
        one.ufo.setPoints(points);
        for (int i = 0; i < one.ufo.dead; i++) {
            Obstacle ob = one.obstacles.get(i);
            ob.setDy(0);
            ob.setX(one.ufo.getxPos());
            ob.setY(one.ufo.getyPos());
        }
        waitFor(() -> game.gameOver);
        // The game thread must end on its own after game over; join waits up to 5 s for it.
        game.gameView.t.join(5000);
        assertFalse(game.gameView.t.isAlive());
        return game;
    }

    @Test
    public void gameOverSavesANewHighScoreAndTheNameClosesTheGame() throws Exception {
        GameActivity game = loseAllLives(350);
        // The high score stored is current plus survival points. The 350 points set before the
        // crash have grown to 352 through the obstacle hits.
        int total = GameActivity.pointCounter.getCurrentPoints() + GameActivity.pointCounter.getSurvivalPoints();
        assertEquals(352, GameActivity.pointCounter.getCurrentPoints());
        SharedPreferences score = prefs("Score");
        assertEquals(total, score.getInt("HighScoreint", 0));
        // The stored date uses the pattern dd-MM--yyyy and must be today.
        assertEquals(new SimpleDateFormat("dd-MM--yyyy").format(new Date()), score.getString("Date", ""));
        // With this score, unlock_level becomes 2.
        assertEquals(2, prefs("Unlockable").getInt("unlock_level", 0));

        Bitmap screen = DrawingSurface.screen;
        // 64 * 1.3 = 83.2 truncates to 83, so the game-over banner is sampled 32 px below a point
        // 83 px above the bottom (red), and 20 px above that point (yellow).
        int goTop = screen.getHeight() - (int) (64 * 1.3);
        assertEquals(0xD50000, screen.getPixel(screen.getWidth() / 2, goTop + 32) & 0xFFFFFF);
        assertEquals(0xFFF176, screen.getPixel(screen.getWidth() / 2, goTop - 20) & 0xFFFFFF);

        // After a new high score, a tap shows the name dialog and leaves the game open; the game
        // closes only when the name is saved.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertSame(game.dialog, ShadowDialog.getLatestDialog());
        assertTrue(game.dialog.isShowing());
        assertFalse(game.isFinishing());
        ((EditText) game.dialog.findViewById(R.id.highscoreName)).setText("Ace");
        game.dialog.findViewById(R.id.highScoreNameButton).performClick();
        assertEquals("Ace", score.getString("Name", ""));
        assertTrue(game.isFinishing());
    }

    @Test
    public void withoutANewHighScoreATapClosesTheGame() throws Exception {
        // A stored best of 100000 is far above this game's score of about 250, so nothing new is
        // saved and no dialog appears.
        prefs("Score").edit().putInt("HighScoreint", 100000).commit();
        prefs("Unlockable").edit().putInt("unlock_level", 3).commit();
        GameActivity game = loseAllLives(250);
        assertEquals(100000, prefs("Score").getInt("HighScoreint", 0));
        assertEquals("a stored unlock is never lowered", 3, prefs("Unlockable").getInt("unlock_level", 0));

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(game.isFinishing());
    }

    @Test
    public void soundSettingsSilenceTheEffectsAndTheMusic() throws Exception {
        play();
        // backgroundMusic is AudioManager's player for the music; it plays while a game runs with
        // default settings.
        MediaPlayer music = AudioManager.getInstance().backgroundMusic;
        assertTrue(music.isPlaying());
        // As on a device, a player used in a wrong state throws.
        shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        press(0);
        assertTrue(played(R.raw.science_fiction_laser_007));
        endGame();

        Activity sound = Robolectric.setupActivity(SoundActivity.class);
        // Both checkboxes start checked, so one click each turns music and effects off. A new
        // launcher calls initialize again, and the next game then has no music player and plays no
        // shot sound.
        sound.findViewById(R.id.backgroundMusicCheck).performClick();
        sound.findViewById(R.id.soundEffectCheck).performClick();
        main = Robolectric.setupActivity(MainActivity.class);
        play();
        assertNull(AudioManager.getInstance().backgroundMusic);
        press(0);
        assertFalse(played(R.raw.science_fiction_laser_007));
    }
}
