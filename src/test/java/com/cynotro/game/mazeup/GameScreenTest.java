/*
 * Tests the rules of GameScreen directly, with sound off and no cat thread, so every cat step
 * comes from an explicit catMoves call. A 450 by 1000 surface gives cells of min(450/9, 1000/10) =
 * 50 pixels and a left margin of 0, which lets presses be aimed at cell centres.
 */
package com.cynotro.game.mazeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules, driven one step at a time with no cat thread running. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	private GameScreen game;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		game = new GameScreen(app, false);
		game.setHolder(new SurfaceView(app).getHolder());
		// Cells of 50 pixels, the first row of them below the scoreboard.
		game.surfaceChanged(null, 0, 450, 1000);
	}

	/**
	 * Aims at the centre of a cell; the +1 on the row skips the scoreboard row at the top.
	 */
	private void press(int row, int col) {
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, col * 50 + 25,
				(row + 1) * 50 + 25, 0));
	}

	private void assertMouseAt(int row, int col) {
		assertEquals(row + "," + col, game.mouseRow + "," + game.mouseCol);
	}

	@Test
	public void aPressMovesTheMouseAlongTheLongerAxisUntilAFenceAndCheeseScores() {
		assertMouseAt(1, 1);
		// From (1,1) the press is 250 pixels right and 50 down, so the mouse moves right onto a
		// cheese.
		press(2, 6);
		assertMouseAt(1, 2);
		assertEquals(10, game.score);
		// This press is mostly downward, and (2,2) is a fence: the mouse faces down but stays put.
		press(7, 3);
		assertMouseAt(1, 2);
		assertEquals(R.drawable.mouserightdown, game.mouseImage);
		// Moving left lands on the start cell, which holds no cheese, so the score stays 10.
		press(1, 0);
		assertMouseAt(1, 1);
		assertEquals(10, game.score);
	}

	@Test
	public void theLastCheeseOpensTheNextPathAndTheLastPathWins() {
		game.score = 100;
		game.cheese = 1;
		// Eating the last cheese loads path 1 and records 110 and 3 as its starting score and
		// lives.
		press(1, 8);
		assertEquals(1, game.counterpath);
		assertEquals(110, game.prescore);
		assertEquals(3, game.prelife);
		assertEquals(33, game.cheese);
		assertMouseAt(1, 1);
		game.nextPath(2);
		game.cheese = 1;
		press(1, 0);
		assertEquals(R.drawable.winnig, game.end);
		assertTrue(game.b_pause);
		// The win opened the pause box, so this press is swallowed and the mouse stays at (1,6).
		press(1, 0);
		assertMouseAt(1, 6);
	}

	@Test
	public void theCatStepsTowardTheMouseAndEachCatchCostsALife() {
		// From (7,7) left and up both leave 61 to the mouse at (1,1); left is tried first and a
		// tie does not replace it.
		game.catMoves();
		assertEquals("7,6", game.cat.getRow() + "," + game.cat.getCol());
		game.cat.place(1, 2);
		game.catMoves();
		assertEquals(2, game.life);
		assertEquals("7,7", game.cat.getRow() + "," + game.cat.getCol());
		game.life = 1;
		game.cat.place(2, 1);
		game.catMoves();
		assertEquals(0, game.life);
		assertEquals(R.drawable.loosing, game.end);
		// With the game over the cat does not move, and it is not sent back to its start cell.
		game.catMoves();
		assertEquals("1,1", game.cat.getRow() + "," + game.cat.getCol());
	}
}
