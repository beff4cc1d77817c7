/*
 * Checks that each click on the first settings item flips the stored sound value, true to false
 * and back again.
 */
package com.cynotro.game.mazeup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	@Test
	public void eachClickOnSoundInvertsTheStoredValue() {
		Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
		SharedPreferences prefs = settings.getSharedPreferences("checkboxPref", Context.MODE_PRIVATE);
		// Stored to true first, so the first click has a known value to invert.
		prefs.edit().putBoolean("soundOn", true).commit();
		// Position 0 is the sound item; the view can be null because only the position is used.
		settings.getListView().performItemClick(null, 0, 0);
		assertFalse(prefs.getBoolean("soundOn", true));
		settings.getListView().performItemClick(null, 0, 0);
		assertTrue(prefs.getBoolean("soundOn", false));
	}
}
