/*
 * Sets up the classical guitar's scrolling fretboard screen. onCreate fills the resource fields
 * that FretActivity reads, then hands over to FretActivity.onCreate, which sets the layout, loads
 * the sounds and builds the fretboard from them. onStart and onStop add EasyTracker reporting
 * around the base lifecycle.
 */
package com.lannono;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

import pl.weldevo.lannono.R;

public class ClassicalFretboardActivity extends FretActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		view = R.id.iview; // id z main.xml - widok z gitarą
		// Six rows, one per string, from the highest open note (e4) to the lowest (e2). Each row
		// holds 21 ascending semitone samples, so index f is the note at fret f; for example, row
		// 0 index 5 is a4. A 22nd entry repeats the open note.
		sounds = new int[][] {
				{ R.raw.ac_e4, R.raw.ac_f4, R.raw.ac_f_4, R.raw.ac_g4, R.raw.ac_g_4, R.raw.ac_a4,  R.raw.ac_a_4,  R.raw.ac_b4, 
					R.raw.ac_c5,  R.raw.ac_c_5,  R.raw.ac_d5,  R.raw.ac_d_5,  R.raw.ac_e5,  R.raw.ac_f5, R.raw.ac_f_5,  R.raw.ac_g5,  R.raw.ac_g_5,  
					R.raw.ac_a5, R.raw.ac_a_5,  R.raw.ac_b5, R.raw.ac_c6, R.raw.ac_e4 }, // pierwsza struna
				{ R.raw.ac_b3, R.raw.ac_c4, R.raw.ac_c_4, R.raw.ac_d4, R.raw.ac_d_4, R.raw.ac_e4, R.raw.ac_f4, R.raw.ac_f_4, R.raw.ac_g4, R.raw.ac_g_4,
					R.raw.ac_a4, R.raw.ac_a_4, R.raw.ac_b4, R.raw.ac_c5, R.raw.ac_c_5, R.raw.ac_d5,  R.raw.ac_d_5, R.raw.ac_e5, R.raw.ac_f5,  R.raw.ac_f_5,  
					R.raw.ac_g5, R.raw.ac_b3 }, // druga struna
				{ R.raw.ac_g3, R.raw.ac_g_3, R.raw.ac_a3, R.raw.ac_a_3,  R.raw.ac_b3, R.raw.ac_c4, R.raw.ac_c_4, R.raw.ac_d4, R.raw.ac_d_4, R.raw.ac_e4,
					R.raw.ac_f4, R.raw.ac_f_4, R.raw.ac_g4, R.raw.ac_g_4, R.raw.ac_a4, R.raw.ac_a_4, R.raw.ac_b4, R.raw.ac_c5, R.raw.ac_c_5, R.raw.ac_d5,
					R.raw.ac_d_5, R.raw.ac_g3 }, // trzecia struna
				{ R.raw.ac_d3,  R.raw.ac_d_3, R.raw.ac_e3,  R.raw.ac_f3,  R.raw.ac_f_3,  R.raw.ac_g3, R.raw.ac_g_3, R.raw.ac_a3, R.raw.ac_a_3,
					R.raw.ac_b3, R.raw.ac_c4, R.raw.ac_c_4,  R.raw.ac_d4, R.raw.ac_d_4, R.raw.ac_e4, R.raw.ac_f4,  R.raw.ac_f_4,  R.raw.ac_g4, 
					R.raw.ac_g_4, R.raw.ac_a4, R.raw.ac_a_4, R.raw.ac_d3 }, // czwarta struna
				{ R.raw.ac_a2, R.raw.ac_a_2, R.raw.ac_b2,  R.raw.ac_c3, R.raw.ac_c_3, R.raw.ac_d3,  R.raw.ac_d_3,  R.raw.ac_e3, R.raw.ac_f3,  R.raw.ac_f_3,  
					R.raw.ac_g3, R.raw.ac_g_3, R.raw.ac_a3, R.raw.ac_a_3, R.raw.ac_b3, R.raw.ac_c4, R.raw.ac_c_4, R.raw.ac_d4, R.raw.ac_d_4, R.raw.ac_e4,  
					R.raw.ac_f4, R.raw.ac_a2 }, // piata struna
				{ R.raw.ac_e2, R.raw.ac_f2, R.raw.ac_f_2, R.raw.ac_g2, R.raw.ac_g_2,  R.raw.ac_a2, R.raw.ac_a_2, R.raw.ac_b2, R.raw.ac_c3, R.raw.ac_c_3, 
					R.raw.ac_d3,   R.raw.ac_d_3, R.raw.ac_e3,  R.raw.ac_f3, R.raw.ac_f_3, R.raw.ac_g3, R.raw.ac_g_3, R.raw.ac_a3, R.raw.ac_a_3,
					R.raw.ac_b3, R.raw.ac_c4, R.raw.ac_e2 } }; // szosta struna
				
		layout = R.layout.alternative_scroll_main; // od razu alternatywny widok
		dimensionFile = R.raw.acoustic_guitar_fret_long_dim;
		holdButtonId = R.id.hold; // przycisk do trybu "trzymac"
		// Fretboard picture that FretActivity decodes at screen size; dimensionFile above goes
		// with it to the guitar view.
		srcBitmap = R.drawable.acoustic_guitar_fret_long;
		// Target of the menu's view switch, which is ClassicalGuitarActivity. If it were left
		// null, FretActivity would inflate no menu and the switch would do nothing.
		changeViewActivity = ClassicalGuitarActivity.class;
		thumbViewRes = R.drawable.minikgryf;
		loadingRes = R.drawable.load_c;
		
		// Called last because FretActivity.onCreate uses layout and the other fields at once, and
		// its loading thread reads sounds and view.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
	   super.onStart();
	   // Reported after the base onStart and paired with activityStop in onStop, so each visible
	   // period is counted once.
	   EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
	   super.onStop();
	   EasyTracker.getInstance().activityStop(this);
	}
}
