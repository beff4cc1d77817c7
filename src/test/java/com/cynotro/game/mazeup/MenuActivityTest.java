/*
 * Tests the menu: each item shows its pressed image while held and opens its screen when released,
 * Help and About show their texts, Continue does nothing while no game exists, and Back asks
 * before closing. Touches go through MazeUpExample's helpers, which send real down and up events
 * to the views.
 */
package com.cynotro.game.mazeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	private MenuActivity menu;

	@Before
	public void setUp() {
		// With no game stored, Continue has nothing to resume.
		GameScreenActivity.gamescreen = null;
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private int shown(int id) {
		return shadowOf(((ImageView) menu.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachItemShowsItsPressedImageAndOpensItsScreenOnRelease() {
		// Each row is the item's view, the image shown while it is held and the image after
		// release.
		int[][] items = { { R.id.newgame, R.drawable.newgame1, R.drawable.newgame },
				{ R.id.help, R.drawable.help1, R.drawable.help },
				{ R.id.about, R.drawable.about1, R.drawable.about },
				{ R.id.settings, R.drawable.settings1, R.drawable.settings } };
		Class<?>[] screens = { GameScreenActivity.class, HelpActivity.class, AboutUsActivity.class,
				Preferences.class };
		for (int i = 0; i < items.length; i++) {
			// Only the down is sent here, so the pressed image can be checked before the release.
			MazeUpExample.touch(menu.findViewById(items[i][0]), MotionEvent.ACTION_DOWN, 1, 1);
			assertEquals(items[i][1], shown(items[i][0]));
			MazeUpExample.touch(menu.findViewById(items[i][0]), MotionEvent.ACTION_UP, 1, 1);
			assertEquals(items[i][2], shown(items[i][0]));
			// Each call takes the next recorded intent, so every pass of the loop sees only the
			// screen its own item opened.
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void helpAndAboutShowTheirText() throws Exception {
		MazeUpExample.press(menu.findViewById(R.id.help), 1, 1);
		// Starts the screen the menu asked for and reads the text shown in its text view.
		assertEquals(menu.getString(R.string.help),
				((TextView) MazeUpExample.next(menu).findViewById(R.id.TextView055)).getText().toString());
		MazeUpExample.press(menu.findViewById(R.id.about), 1, 1);
		assertEquals(menu.getString(R.string.abouts),
				((TextView) MazeUpExample.next(menu).findViewById(R.id.TextView02)).getText().toString());
	}

	@Test
	public void continueDoesNothingWhileNoGameSurvives() {
		assertEquals(R.drawable.continue1, shown(R.id.continue1));
		MazeUpExample.press(menu.findViewById(R.id.continue1), 1, 1);
		// No intent was recorded, so the press started nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void backAsksAndOnlyYesClosesTheMenu() {
		menu.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure You want to exit", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the queued main-thread work so the dialog's dismissal takes effect before the
		// checks.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		ShadowLooper.idleMainLooper();
		// Only the positive answer finishes the menu.
		assertTrue(menu.isFinishing());
	}
}
