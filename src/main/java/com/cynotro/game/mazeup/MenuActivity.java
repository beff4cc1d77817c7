/*
 * Main menu of image buttons with a banner ad. On touch-down a button shows its pressed image; on
 * release it shows its normal image and opens the matching screen. Continue works only while
 * GameScreenActivity holds a game, and before starting the game the menu sets GameScreenActivity's
 * isNew flag. Back asks for confirmation before closing the menu.
 */
package com.cynotro.game.mazeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MenuActivity extends Activity implements OnTouchListener {
	
	// Look up your ad unit ID on the Google AdMob site.
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	Bitmap newgame;

	private AdView adView;
	/**
	 * Kept as a field so onResume can refresh the Continue image after a game is created.
	 */
	ImageView iContinue;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menus);

        adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
        
        LinearLayout layoutmenu = findViewById(R.id.menulayout);
        layoutmenu.addView(adView);
        adView.loadAd(new AdRequest());
        

		ImageView iNewGame = findViewById(R.id.newgame);
		iNewGame.setOnTouchListener(this);

		iContinue = findViewById(R.id.continue1);
		iContinue.setOnTouchListener(this);

		// The Continue image shows whether a game is held in the shared static gamescreen.
		if (GameScreenActivity.gamescreen != null)
			iContinue.setImageResource(R.drawable.continu);
		else
			iContinue.setImageResource(R.drawable.continue1);

		ImageView iSettings = findViewById(R.id.settings);
		iSettings.setOnTouchListener(this);

		ImageView iHelp = findViewById(R.id.help);
		iHelp.setOnTouchListener(this);

		ImageView iExit = findViewById(R.id.exit);
		iExit.setOnTouchListener(this);

		ImageView iAbout = findViewById(R.id.about);
		iAbout.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {

			// Press: swap to the pressed image and consume the event so the matching up event
			// reaches this listener.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				System.out.println(" Action event Down ");
				// Views are matched by identity against findViewById results.
				if (v == findViewById(R.id.newgame)) {
					System.out.println(" in newGame Down ");
					((ImageView) v).setImageResource(R.drawable.newgame1);
					return true;
				} else if (v == findViewById(R.id.continue1)
						&& GameScreenActivity.gamescreen != null) {
					System.out.println(" in continu ");
					((ImageView) v).setImageResource(R.drawable.continu);
					return true;
				} else if (v == findViewById(R.id.help)) {
					System.out.println(" in help ");
					((ImageView) v).setImageResource(R.drawable.help1);
					return true;
				} else if (v == findViewById(R.id.about)) {
					System.out.println(" in about ");
					((ImageView) v).setImageResource(R.drawable.about1);
					return true;
				} else if (v == findViewById(R.id.settings)) {
					System.out.println(" in setting ");
					((ImageView) v).setImageResource(R.drawable.settings1);
					return true;
				} else if (v == findViewById(R.id.exit)) {
					System.out.println(" in exit ");
					((ImageView) v).setImageResource(R.drawable.exit1);
					return true;
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				System.out.println(" Action event Up ");
				// Release: restore the normal image and start the matching activity.
				if (v == findViewById(R.id.newgame)) {
					((ImageView) v).setImageResource(R.drawable.newgame);
					Intent myIntent = new Intent(MenuActivity.this,
							GameScreenActivity.class);
					// setNew decides in GameScreenActivity.onCreate whether a new game is built
					// (true) or the existing one resumed (false).
					GameScreenActivity.setNew(true);
					startActivity(myIntent);
					return true;
				} else if (v == findViewById(R.id.continue1)
						&& GameScreenActivity.gamescreen != null) {
					((ImageView) v).setImageResource(R.drawable.continue1);
					Intent myIntent = new Intent(MenuActivity.this,
							GameScreenActivity.class);
					GameScreenActivity.setNew(false);
					startActivity(myIntent);
					return true;
				} else if (v == findViewById(R.id.help)) {
					((ImageView) v).setImageResource(R.drawable.help);
					Intent myIntent = new Intent(MenuActivity.this,
							HelpActivity.class);
					startActivity(myIntent);
					return true;
				} else if (v == findViewById(R.id.about)) {
					System.out.println(" in about ");
					((ImageView) v).setImageResource(R.drawable.about);
					Intent myIntent = new Intent(MenuActivity.this,
							AboutUsActivity.class);
					startActivity(myIntent);
					return true;
				} else if (v == findViewById(R.id.settings)) {
					System.out.println(" in setting ");
					((ImageView) v).setImageResource(R.drawable.settings);
					Intent myIntent = new Intent(MenuActivity.this,
							Preferences.class);
					startActivity(myIntent);
					return true;
				} else if (v == findViewById(R.id.exit)) {
					System.out.println(" in exit ");

					// Exit ends the whole process at once, and the static game state goes with it.
					android.os.Process.killProcess(android.os.Process.myPid());
					return true;
				}
			}
		} catch (Exception ex) {
			// Any exception is logged and the touch is reported as unhandled.
			ex.printStackTrace();
			Log.v("OnTouch", ex.getMessage(), ex);
		}
		return false;

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume () {
		super.onResume();
		// Refreshing here covers returning from a game, which may have created the shared game
		// screen.
		if ( GameScreenActivity.gamescreen != null) {
			iContinue.setImageResource(R.drawable.continu);
		}else {
			iContinue.setImageResource(R.drawable.continue1);
		}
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
	

	@Override
	public void onBackPressed() {

		// Creating a dialog when press back button
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the dialog closes only through YES or NO.
		builder.setMessage("Are you sure You want to exit").setCancelable(false)
				.setPositiveButton("YES", onClickListener);
		builder.setNegativeButton("NO", onNoClickListener);
		AlertDialog alert = builder.create();
		alert.show();
	}

	// perform the Call back of positive button
	private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			System.out.println(" onClick ");
			// YES finishes only this activity; the process and the shared game remain.
			closeApplication();
		}
	};

	// perform the Call back of negative button
	private DialogInterface.OnClickListener onNoClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
		}
	};

	// perform the tasks while closing the application
	private void closeApplication() {
		
		System.out.println("closeApplication ");
		finish();
	}
}
