/*
 * Shows the settings screen from the preferences XML. Each click on the preference keyed
 * checkboxPref flips the soundOn flag in the private checkboxPref file that the splash and game
 * screens read.
 */
package com.cynotro.game.mazeup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity{
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		 Preference customPref = findPreference("checkboxPref");
		 customPref.setOnPreferenceClickListener(new    Preference.OnPreferenceClickListener() {
		        public boolean onPreferenceClick(Preference preference) {

		                System.out.println("clicked");
		                SharedPreferences customSharedPreference = getSharedPreferences("checkboxPref",Activity.MODE_PRIVATE);

		                // A missing key reads as false, so the first click stores true; each later
		                // click flips the stored value.
		                boolean soundOn=customSharedPreference.getBoolean("soundOn", false);
		                Editor editor = customSharedPreference.edit();
		                editor.putBoolean("soundOn",!soundOn);
		                editor.commit();    

		                // Returning true marks the click as handled.
		                return true;
		        }
		});
		       
	}

}
