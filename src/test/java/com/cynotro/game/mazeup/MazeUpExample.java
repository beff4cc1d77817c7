package com.cynotro.game.mazeup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: Robolectric is the host here, and this does only the host's part. It starts the
 * launcher activity that the manifest names, gives the media that a device would, presses the
 * splash and the menu's New Game, gives the game its surface, and prints what each screen shows.
 * The README's start command runs it; mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class MazeUpExample {
	/**
	 * The device size the surface is given; 9 cells across makes cells of 53 pixels.
	 */
	static final int WIDTH = 480;
	static final int HEIGHT = 800;

	@Test
	public void start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Context app = RuntimeEnvironment.getApplication();
		// Starts whatever the manifest's launcher entry names, as a device would.
		MazeUpActivity splash = (MazeUpActivity) start(
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		System.out.println("== Splash: banner " + ((ViewGroup) splash.findViewById(R.id.mainlayout))
				.getChildAt(0).getClass().getSimpleName() + ", music playing "
				+ (splash.mplayer != null && splash.mplayer.isPlaying()));

		press(splash.getWindow().getDecorView(), 100, 100);
		Activity menu = next(splash);
		ViewGroup items = menu.findViewById(R.id.menulayout);
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			System.out.println("== Menu: " + (item instanceof ImageView ? name(item.getId()) + " showing "
					+ name(shadowOf(((ImageView) item).getDrawable()).getCreatedFromResId())
					: "banner " + item.getClass().getSimpleName()));
		}

		press(menu.findViewById(R.id.newgame), 10, 10);
		GameScreenActivity.Screen screen = surface((GameScreenActivity) next(menu));
		GameScreen gamescreen = GameScreenActivity.gamescreen;
		// Draws one frame onto an off-screen bitmap of the screen size.
		screen.paint(new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)));
		print(gamescreen);
		// A press to the right of the mouse moves it one cell that way.
		press(screen, WIDTH - 1, (gamescreen.mouseRow + 1.5f) * WIDTH / 9);
		print(gamescreen);
		// Lets the cat's thread end.
		gamescreen.on = false;
	}

	private static void print(GameScreen gamescreen) {
		System.out.println("== Game: path " + gamescreen.counterpath + ", score " + gamescreen.score
				+ ", lives " + gamescreen.life + ", mouse at " + gamescreen.mouseRow + ","
				+ gamescreen.mouseCol + ", cat at " + gamescreen.cat.getRow() + ","
				+ gamescreen.cat.getCol() + ", music playing " + gamescreen.mplayer.isPlaying());
	}

	private static String name(int id) {
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
	}

	/** Delivers a press and its release to the view, as a finger would. */
	static void press(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(View view, int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	/** Gives the game's Screen its surface, as the device does once it shows. */
	static GameScreenActivity.Screen surface(GameScreenActivity game) {
		GameScreenActivity.Screen screen = (GameScreenActivity.Screen) ((ViewGroup) game
				.findViewById(android.R.id.content)).getChildAt(0);
		SurfaceHolder holder = screen.getHolder();
		// Robolectric's surface never reports itself, so each callback the view registered is
		// called as a device would: created, then changed.
		for (SurfaceHolder.Callback callback : shadowOf(screen).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		}
		return screen;
	}

	static Activity start(Intent intent) throws Exception {
		// Builds the activity the intent names and runs it up to resumed.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	/** Starts the activity that the given one asked for, as Android would. */
	static Activity next(Activity from) throws Exception {
		// Robolectric only records started activities; this builds the recorded one.
		return start(shadowOf(from).getNextStartedActivity());
	}
}
