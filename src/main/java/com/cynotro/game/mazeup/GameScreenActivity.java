/*
 * Runs the game screen. A SurfaceView's surface callbacks, painting and touches are passed to a
 * static GameScreen that lives on across activity instances. A static isNew flag, set by
 * MenuActivity, decides whether onCreate builds a fresh GameScreen or reuses the one already held.
 * Lifecycle methods turn gamescreen.on on or off and stop its music. While the game is paused,
 * touches on three sprites go back to the menu, replay the path or resume.
 */
package com.cynotro.game.mazeup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class GameScreenActivity extends Activity {

	/**
	 * Shared with MenuActivity, where non-null means a game exists that Continue can return to; it
	 * is replaced only when onCreate runs with isNew true.
	 */
	public static GameScreen gamescreen;
	private Screen screen;
	/**
	 * Set through setNew before each launch: true for New Game and false for Continue; it starts
	 * true so the first launch builds a game.
	 */
	private static boolean isNew = true;
	public boolean soundOn;
	public class Screen extends SurfaceView implements SurfaceHolder.Callback {
		
		/**
		 * Must be built only after gamescreen is assigned, since the constructor hands the context
		 * and surface holder straight to it.
		 */
		public Screen(Context context) {
			super(context);
			getHolder().addCallback(this);
			gamescreen.setContext(context);
			gamescreen.setHolder(getHolder());
		}
	
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			gamescreen.surfaceChanged(holder, format, width, height);
		}
	
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			gamescreen.surfaceCreated(holder);
	
		}
	
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			gamescreen.surfaceDestroyed(holder);
	
		}
	
		public void paint(Canvas c) {
			gamescreen.paint(c);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int eventX = (int) event.getX();
			int eventY = (int) event.getY();
		
			// While paused, check the back-to-menu, replay and resume buttons
			if (gamescreen.b_pause) {
				// Each button's box starts at the sprite position and spans its width, with the
				// edges excluded; a hit clears b_pause before acting.
				if (eventX > gamescreen.spritebacktomenu.getXPos()
						&& eventX < (gamescreen.spritebacktomenu.getXPos() + gamescreen.spritebacktomenu
								.getWidth())
						&& eventY > gamescreen.spritebacktomenu.getYPos()
						&& eventY < (gamescreen.spritebacktomenu.getYPos() + gamescreen.spritebacktomenu.getWidth())) {
					gamescreen.b_pause = false;
					System.out.println( "row = " + gamescreen.cat.getRow() + "   cal = " + gamescreen.cat.getCol());
					onBackPressed();
				} else if (eventX > gamescreen.spritereplay.getXPos()
						&& eventX < (gamescreen.spritereplay.getXPos() + (gamescreen.spritereplay
								.getWidth()))
						&& eventY > gamescreen.spritereplay.getYPos()
						&& eventY < (gamescreen.spritereplay.getYPos() + gamescreen.spritereplay.getWidth())) {
					gamescreen.b_pause = false;
					// Replay restores the score and lives saved as prescore and prelife, then
					// calls nextPath with the current counterpath.
					gamescreen.score = gamescreen.prescore;
					gamescreen.life = gamescreen.prelife;
					gamescreen.nextPath(gamescreen.counterpath);
					onResume();
				} else if (eventX > gamescreen.spriteresume.getXPos()
						&& eventX < (gamescreen.spriteresume.getXPos() + (gamescreen.spriteresume
								.getWidth()))
						&& eventY > gamescreen.spriteresume.getYPos()
						&& eventY < (gamescreen.spriteresume.getYPos() + gamescreen.spriteresume.getWidth())) {
					gamescreen.b_pause = false;
					onResume();
				}
	
			}

			// Every touch, including one that hit a pause button, still goes to the game screen,
			// whose result is returned.
			return gamescreen.onTouchEvent(event);
		}

	}

	static void setNew(boolean b) {
		isNew = b;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			soundOn = isSoundOn();
			// New game: drop the old instance, then build a fresh one; the Screen is created
			// before catThreadStart and before setContentView.
			if (isNew == true) {
				gamescreen = null;
				System.gc();
				gamescreen = new GameScreen(GameScreenActivity.this , soundOn);
				gamescreen.setSoundOn(soundOn);
				gamescreen.on =true;
				screen = new Screen(GameScreenActivity.this);
				gamescreen.catThreadStart();
				setContentView(screen);
			} else {
				// Continue: reuse the existing game with a new Screen; if gamescreen is null, no
				// content view is set.
				if (gamescreen != null) {
					gamescreen.setSoundOn(soundOn);
					gamescreen.on =true;
					screen = new Screen(GameScreenActivity.this);
					gamescreen.resume();
					setContentView(screen);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	@Override
	protected void onDestroy() {
		if(gamescreen != null){
			gamescreen.on = false;
			gamescreen.setMplayerStop();
		}
		super.onDestroy();
	}

	
	@Override
	protected void onPause () {
		super.onPause();
		if(gamescreen != null){
			gamescreen.on = false;
			gamescreen.setMplayerStop();
		}
		// finish ends this activity on every pause, so returning to the game goes through the menu
		// and onCreate again.
		finish();
	}

	@Override
	protected void onResume () {
		super.onResume();
		if ( gamescreen != null) {
			gamescreen.setSoundOn(soundOn);
			gamescreen.on =true;

			gamescreen.resume();
			
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	
		// Power key: music stops only when sound is on, but the cat is paused either way and the
		// key is consumed.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_POWER)) {
			if (soundOn) {
				gamescreen.on = false;
				gamescreen.mplayer.stop();
			}
			gamescreen.cat.pause();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	
	public boolean isSoundOn() {
		boolean soundOn = false;
		// Reads the file that MazeUpActivity and Preferences write; if the key is absent, sound
		// stays off.
		SharedPreferences customSharedPreference = getSharedPreferences("checkboxPref", Context.MODE_PRIVATE);
		if (customSharedPreference.contains("soundOn")) {
			soundOn = customSharedPreference.getBoolean("soundOn", false);
		}
		return soundOn;
	}
	

	@Override
	protected void onStart () {
		super.onStart();
		if(gamescreen != null){
			gamescreen.setSoundOn(soundOn);
			gamescreen.on=true;
			gamescreen.resume();
		}
	}
	
	@Override
	protected void onStop() {
		if(gamescreen != null) gamescreen.setMplayerStop();
		super.onStop();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("On Save Instance State = ");
	}
	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// The finally block stops the music even if the default back handling throws.
			if(soundOn){
				gamescreen.on = false;
				gamescreen.mplayer.stop();
			}
		}
	}
	
}
