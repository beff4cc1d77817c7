/*
 * Full-screen activity that shows the help layout and nothing else.
 */
package com.cynotro.game.mazeup;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Shows the Help text.
 */
public class HelpActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Value and mask are the same flag, so only the full-screen bit changes.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);
	}
}
