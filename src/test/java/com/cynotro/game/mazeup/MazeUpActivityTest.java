/*
 * Tests the splash activity: on first start it stores sound as on and loops its music, Back stops
 * the music and closes it, a press opens the menu, and with sound off no player is made.
 */
package com.cynotro.game.mazeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MazeUpActivityTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Gives every media source a length of 1000 ms so the shadow MediaPlayer can load the
		// splash music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("checkboxPref",
				Context.MODE_PRIVATE);
	}

	@Test
	public void firstStartStoresSoundOnAndLoopsTheMusicUntilBack() {
		MazeUpActivity splash = Robolectric.buildActivity(MazeUpActivity.class).setup().get();
		// Nothing was stored before, and the read defaults to false, so true shows the activity
		// wrote it.
		assertTrue(prefs.getBoolean("soundOn", false));
		assertTrue(splash.mplayer.isLooping());
		assertTrue(splash.mplayer.isPlaying());
		splash.onBackPressed();
		assertFalse(splash.mplayer.isPlaying());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void pressOpensTheMenu() {
		MazeUpActivity splash = Robolectric.buildActivity(MazeUpActivity.class).setup().get();
		// Any press on the splash window opens the menu and also stops the music.
		MazeUpExample.press(splash.getWindow().getDecorView(), 10, 10);
		assertEquals(MenuActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertFalse(splash.mplayer.isPlaying());
	}

	@Test
	public void soundOffMakesNoPlayer() {
		// Stored before the activity is built, so the splash reads sound as off.
		prefs.edit().putBoolean("soundOn", false).commit();
		assertNull(Robolectric.buildActivity(MazeUpActivity.class).setup().get().mplayer);
	}
}
