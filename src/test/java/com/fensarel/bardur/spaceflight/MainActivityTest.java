/*
 * Checks that each of the launcher's four buttons starts its screen, matching the class name of
 * the next started intent. It also checks that, once effects are allowed, the AudioManager set up
 * by the launcher plays the smash sound through its pool.
 */
package com.fensarel.bardur.spaceflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensEveryScreenAndStartsTheSound() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.playButton, R.id.highscoreButton, R.id.soundButton, R.id.unlockablesButton};
        Class<?>[] screens = {GameActivity.class, HighscoreActivity.class, SoundActivity.class, UnlockablesActivity.class};
        // The arrays pair up by index: button i must start screens[i].
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // A game with sound effects on allows them.
        AudioManager.getInstance().setPlayEffects(true);
        AudioManager.getInstance().playSmashSound();
        assertTrue(shadowOf(Host.soundPool()).wasResourcePlayed(R.raw.smash));
    }
}
