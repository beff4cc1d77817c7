/*
 * Full-screen activity that shows the about layout and nothing else.
 */
package com.cynotro.game.mazeup;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Shows the About text.
 */
public class AboutUsActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Value and mask are the same flag, so only the full-screen bit changes.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.about);
	}
}
