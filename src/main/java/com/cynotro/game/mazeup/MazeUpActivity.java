/*
 * Shows the splash screen with a banner ad and, when sound is enabled, loops the splash music. Any
 * touch-down stops that music and opens MenuActivity. It also makes sure the sound preference is
 * stored, so screens that default to off find the key.
 */
package com.cynotro.game.mazeup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MazeUpActivity extends Activity {
	public boolean soundOn;
	/**
	 * Created only when soundOn is true; every later use checks soundOn first.
	 */
	MediaPlayer mplayer;

	private AdView adView;
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);

		LinearLayout layoutXml = findViewById(R.id.mainlayout);
		layoutXml.addView(adView);
		adView.loadAd(new AdRequest());

		soundOn = isSoundOn();
		if (soundOn) {
			mplayer = MediaPlayer.create(this, R.raw.splash);
			mplayer.setLooping(true);
			mplayer.start();
		}
	}

	public boolean isSoundOn() {
		SharedPreferences customSharedPreference = getSharedPreferences(
				"checkboxPref", Context.MODE_PRIVATE);
		// Defaults to true on first run; writing the value back stores the key, so
		// GameScreenActivity, whose default is false, then reads sound as on.
		boolean soundOn = customSharedPreference.getBoolean("soundOn", true);
		System.out.println("Maze up Activity = Sound on  " + soundOn);
		Editor editor = customSharedPreference.edit();
		editor.putBoolean("soundOn", soundOn);
		editor.commit();
		System.out.println("Maze up Activity = Out "
				+ customSharedPreference.getBoolean("soundOn", false));

		return customSharedPreference.getBoolean("soundOn", true);
	}


	@Override
	public void onBackPressed() {
		if (soundOn) {
			mplayer.stop();
		}
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the touch-down starts the menu; other actions return false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent StartMenuIntent = new Intent(MazeUpActivity.this,
					MenuActivity.class);
			if (soundOn) {
				mplayer.stop();
			}
			// The splash activity is not finished here, so it stays beneath the menu in the back
			// stack.
			startActivity(StartMenuIntent);
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		if (soundOn) {
			// This release matches the create in onCreate, and both are gated by soundOn.
			mplayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
