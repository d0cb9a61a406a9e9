/*
 * Builds the settings screen from the preferences resource. When the play_mode list changes, it
 * switches Fretboard between playing on touch down and playing on release.
 */
package com.lannono;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import pl.weldevo.lannono.R;

public class Preferences extends PreferenceActivity implements
Preference.OnPreferenceChangeListener {
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    addPreferencesFromResource(R.xml.preferences);
	    
	    ListPreference list = (ListPreference)findPreference("play_mode");
	    list.setOnPreferenceChangeListener(this);
    }
	
	@Override
	public boolean onPreferenceChange(Preference arg0, Object arg1) {
		Log.d("settings","wybrana wartosc = " + arg0.toString());
		// Values other than MODE_DOWN and MODE_UP change no mode. Returning true still lets the
		// preference store the chosen value.
		if(arg1.toString().equals("MODE_DOWN")){
			Fretboard.setMode(Fretboard.Mode.SOUND_ON_DOWN);
			Log.d("settings","ustawiam tryp gry przy nacisnieciu");
		}
		else if(arg1.toString().equals("MODE_UP")){
			Fretboard.setMode(Fretboard.Mode.SOUND_ON_UP);
			Log.d("settings","ustawiam tryp gry przy puszczeniu");
		}
		
		return true;
	}

}
