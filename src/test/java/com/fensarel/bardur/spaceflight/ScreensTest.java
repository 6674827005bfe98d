/*
 * Checks three screens against stored preferences. The high score screen shows the Score file and
 * resets it, together with the unlock values, only on yes. The sound screen starts both boxes
 * checked and saves each click. The unlockables screen marks entries from unlock_level. Each test
 * writes the preferences first, then builds the activity.
 */
package com.fensarel.bardur.spaceflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void highscoreShowsTheScoreAndResetsOnlyOnYes() {
        // A full score record plus both unlock values, so a reset shows which of them are cleared.
        prefs("Score").edit().putInt("HighScoreint", 420).putString("Date", "01-02--2026").putString("Name", "Ace").commit();
        prefs("Unlockable").edit().putInt("unlock_level", 3).putInt("which_level", 2).commit();
        Activity screen = Robolectric.setupActivity(HighscoreActivity.class);
        // Each label and its value sit on separate lines, with a blank line between entries.
        assertEquals("High score\n420\n\nDate\n01-02--2026\n\nName\nAce", text(screen, R.id.highscoreText));

        screen.findViewById(R.id.resetgame).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // No closes the dialog and keeps every stored value.
        ask.findViewById(R.id.noButton).performClick();
        assertFalse(ask.isShowing());
        assertEquals(420, prefs("Score").getInt("HighScoreint", 0));
        assertEquals(3, prefs("Unlockable").getInt("unlock_level", 0));

        screen.findViewById(R.id.resetgame).performClick();
        // Yes empties the Score file, sets both unlock values to 0 (the -1 default would show a
        // removed key) and blanks the text.
        ask.findViewById(R.id.yesButton).performClick();
        assertFalse(ask.isShowing());
        assertTrue(prefs("Score").getAll().isEmpty());
        assertEquals(0, prefs("Unlockable").getInt("unlock_level", -1));
        assertEquals(0, prefs("Unlockable").getInt("which_level", -1));
        assertEquals("", text(screen, R.id.highscoreText));

        Activity again = Robolectric.setupActivity(HighscoreActivity.class);
        // With nothing stored, the screen shows a score of 0 and an empty date and name.
        assertEquals("High score\n0\n\nDate\n\n\nName\n", text(again, R.id.highscoreText));
    }

    @Test
    public void soundSettingsStartOnAndSaveEachChange() {
        Activity screen = Robolectric.setupActivity(SoundActivity.class);
        CheckBox music = (CheckBox) screen.findViewById(R.id.backgroundMusicCheck);
        assertTrue(music.isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.soundEffectCheck)).isChecked());

        // One click turns music off and saves it at once; reading with a default of true means a
        // missing key would fail.
        music.performClick();
        assertFalse(prefs("SOUNDS").getBoolean("BackgroundMusic", true));

        // A new screen reads the saved state back; effects, never clicked, stay checked.
        Activity again = Robolectric.setupActivity(SoundActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.backgroundMusicCheck)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.soundEffectCheck)).isChecked());
    }

    @Test
    public void unlockablesMarkAsManyEntriesAsTheUnlockLevel() {
        prefs("Unlockable").edit().putInt("unlock_level", 2).commit();
        Activity screen = Robolectric.setupActivity(UnlockablesActivity.class);
        // The entries in unlock order: with unlock_level 2, the first two show Unlocked in green
        // and the rest show Locked in another colour.
        int[] entries = {R.id.aliensmasherstatus, R.id.spacewarriorstatus, R.id.ufoxwingstatus, R.id.spacebombstatus, R.id.stardefenderstatus};
        for (int i = 0; i < entries.length; i++) {
            TextView entry = (TextView) screen.findViewById(entries[i]);
            if (i < 2) {
                assertEquals("Unlocked", entry.getText().toString());
                assertEquals(Color.GREEN, entry.getCurrentTextColor());
            } else {
                assertEquals("Locked", entry.getText().toString());
                assertNotEquals(Color.GREEN, entry.getCurrentTextColor());
            }
        }
    }
}
