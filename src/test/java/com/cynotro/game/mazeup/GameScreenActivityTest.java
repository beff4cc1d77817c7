/*
 * Drives the game activity the way a player reaches it: each test builds the menu, presses one of
 * its items, then builds the activity from the intent the menu recorded. The game lives in the
 * static GameScreenActivity.gamescreen, shared across activities, so setUp clears it and tearDown
 * stops it. The sound preference is written before any activity reads it, and the tests check the
 * music, the pause box and the game's life across pause and continue.
 */
package com.cynotro.game.mazeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game as the menu starts it; the cat's thread runs, so nothing here waits on it. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenActivityTest {
	@Before
	public void setUp() {
		// Gives every media source a length of 1000 ms so the shadow MediaPlayer can load and play
		// the game music.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Without this a game from an earlier test would still be there for Continue to pick up.
		GameScreenActivity.gamescreen = null;
		sound(true);
	}

	@After
	public void tearDown() {
		if (GameScreenActivity.gamescreen != null) {
			// The cat's loop runs while on, so clearing it ends that thread after its current
			// sleep instead of letting it outlive the test.
			GameScreenActivity.gamescreen.on = false;
		}
	}

	private void sound(boolean on) {
		// commit writes at once, so the value is stored before the next activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("checkboxPref", Context.MODE_PRIVATE)
				.edit().putBoolean("soundOn", on).commit();
	}

	/** Releases the menu item and starts the game activity that it asks for. */
	private ActivityController<GameScreenActivity> fromMenu(int item) {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// press delivers both the down and the up; the menu opens its screen on the release.
		MazeUpExample.press(menu.findViewById(item), 1, 1);
		return Robolectric.buildActivity(GameScreenActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup();
	}

	private void press(View screen, Sprite sprite) {
		// The offset of 1 puts the press strictly inside the sprite, since the hit test uses
		// strict comparisons and the exact corner would miss.
		MazeUpExample.press(screen, sprite.getXPos() + 1, sprite.getYPos() + 1);
	}

	@Test
	public void newGameStartsOnTheFirstPathWithMusicThatStopsWithTheScreen() {
		ActivityController<GameScreenActivity> controller = fromMenu(R.id.newgame);
		GameScreen game = GameScreenActivity.gamescreen;
		assertEquals(0, game.counterpath);
		assertEquals(0, game.score);
		assertEquals(3, game.life);
		assertTrue(game.on);
		assertTrue(game.mplayer.isLooping());
		assertTrue(game.mplayer.isPlaying());
		controller.pause();
		assertNull(game.mplayer);
		assertFalse(game.on);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void soundOffPlaysNoMusic() {
		sound(false);
		fromMenu(R.id.newgame);
		assertNull(GameScreenActivity.gamescreen.mplayer);
	}

	@Test
	public void thePauseBoxReplaysResumesAndGoesBackToTheMenu() {
		GameScreenActivity activity = fromMenu(R.id.newgame).get();
		GameScreenActivity.Screen screen = MazeUpExample.surface(activity);
		GameScreen game = GameScreenActivity.gamescreen;
		press(screen, game.spritepause);
		assertTrue(game.b_pause);
		game.score = 50;
		game.life = 1;
		// On path 0, row 1 column 2 holds a cheese, so clearing it and changing score and lives
		// shows whether Replay restores the saved state.
		game.path[1][2] = ' ';
		press(screen, game.spritereplay);
		assertFalse(game.b_pause);
		assertEquals(0, game.score);
		assertEquals(3, game.life);
		assertEquals('.', game.path[1][2]);
		// Column 1 is the mouse's start cell on path 0.
		assertEquals(1, game.mouseCol);
		press(screen, game.spritepause);
		press(screen, game.spriteresume);
		assertFalse(game.b_pause);
		assertEquals(1, game.mouseCol);
		press(screen, game.spritepause);
		press(screen, game.spritebacktomenu);
		assertFalse(game.b_pause);
		// Back to menu stops the player but keeps it, so it is still there to check.
		assertFalse(game.mplayer.isPlaying());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void continueGoesBackIntoTheSameGame() {
		// Pausing the first game turns it off; Continue must bring back that same object and set
		// it going again.
		fromMenu(R.id.newgame).pause();
		GameScreen game = GameScreenActivity.gamescreen;
		ActivityController<GameScreenActivity> controller = fromMenu(R.id.continue1);
		assertSame(game, GameScreenActivity.gamescreen);
		assertTrue(game.on);
		assertTrue(game.mplayer.isPlaying());
		assertTrue(controller.get().findViewById(android.R.id.content) != null);
	}

	@Test
	public void thePowerKeyHoldsTheCatAndStopsTheMusic() {
		GameScreenActivity activity = fromMenu(R.id.newgame).get();
		GameScreen game = GameScreenActivity.gamescreen;
		// The key is handled, holding the cat and turning the game off.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_POWER,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER)));
		assertTrue(game.cat.paused);
		assertFalse(game.on);
		assertFalse(game.mplayer.isPlaying());
	}
}
