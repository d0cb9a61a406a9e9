/*
 * Supplies the classical guitar's data to MainActivity: open-string samples, chord samples, chord
 * names, chord pictures, button ids and fretboard pictures, all assigned before the base onCreate
 * is called. The chord tables are parallel: entry i of gripName, chordsRes and gripSound describes
 * the same chord, so all three must be edited together. fretBoardActivity points at
 * ClassicalFretboardActivity, whose changeViewActivity points back here, so the two screens switch
 * to each other. onStart and onStop add EasyTracker reporting around the base lifecycle.
 */
package com.lannono;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

import pl.weldevo.lannono.R;

public class ClassicalGuitarActivity extends MainActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// dla activity_main
		fretBoardActivity = ClassicalFretboardActivity.class;
		
		// One open-string sample per row, from the highest string (e4) to the lowest (e2). This is
		// the same string order as the fretboard screen's sound rows.
		guitarSound = new int[][] {{R.raw.ac_e4}, 
								   {R.raw.ac_b3},
								   {R.raw.ac_g3},
								   {R.raw.ac_d3},
								   {R.raw.ac_a2},
								   {R.raw.ac_e2}};	
		
		// 24 chords by six strings. Column i holds the note for string i in the guitarSound order;
		// for example, G-dur has g4 in the first column and g2 in the last. Entries of -1, and the
		// 0 in the D-dur and d-moll rows, are not sound resources.
		gripSound = new int[][] {
		{ -1,  	 -1,   	 R.raw.ac_g_3, R.raw.ac_e3, R.raw.ac_b2, -1}, // E-dur 6
		{ -1,    -1,     -1,            R.raw.ac_e3, R.raw.ac_b2, -1}, // e-moll 7
		{ -1,  	 R.raw.ac_c_4, R.raw.ac_a3,   R.raw.ac_e3, -1,   -1}, // A-dur 2
		{ -1,    R.raw.ac_c4, R.raw.ac_a3,    R.raw.ac_e3, -1,   -1}, // a-moll 2
		{ R.raw.ac_f_4, R.raw.ac_d4,   R.raw.ac_a3, -1,   -1,   0}, // D-dur 3
		{ R.raw.ac_f4, R.raw.ac_d4,    R.raw.ac_a3, -1,   -1,   0},
		{ R.raw.ac_g4, -1,   	-1,    	     -1,         R.raw.ac_b2, R.raw.ac_g2}, // G-dur 3
		{ R.raw.ac_g4, R.raw.ac_d4,   R.raw.ac_a_3, R.raw.ac_g3, R.raw.ac_d3,   R.raw.ac_g2}, // g-moll 3
		{ -1,    		 R.raw.ac_c4, -1,    	     R.raw.ac_e3, R.raw.ac_c3, R.raw.ac_g2}, // C-dur 5
		{ R.raw.ac_g4, R.raw.ac_d_4, R.raw.ac_c4,   R.raw.ac_g3, R.raw.ac_c3, R.raw.ac_g2}, //c-moll 4
		{ R.raw.ac_f4, R.raw.ac_c4,   R.raw.ac_a3,   R.raw.ac_f3, R.raw.ac_c3, R.raw.ac_f2}, // F-dur 10
		{ R.raw.ac_f4, R.raw.ac_c4,  R.raw.ac_g_3,  R.raw.ac_f3, R.raw.ac_c3, R.raw.ac_f2}, // f-moll 10
		{ R.raw.ac_f4, R.raw.ac_d4, R.raw.ac_a_3,  R.raw.ac_f3, R.raw.ac_a_2, R.raw.ac_f2}, // B-dur 11
		{ R.raw.ac_f4, R.raw.ac_c_4, R.raw.ac_a_3, R.raw.ac_f3, R.raw.ac_a_2, R.raw.ac_f2}, // b-moll 10
		{ R.raw.ac_a_4,   R.raw.ac_g4,   R.raw.ac_d_4,  R.raw.ac_a_3, R.raw.ac_d_3, R.raw.ac_a_2}, // Es-dur 3
		{ R.raw.ac_a_4,   R.raw.ac_f_4,   R.raw.ac_d_4,  R.raw.ac_a_3, R.raw.ac_d_3, R.raw.ac_a_2}, // es-moll 4
		{ R.raw.ac_g_4, R.raw.ac_d_4, R.raw.ac_c4, R.raw.ac_g_3, R.raw.ac_d_3, R.raw.ac_g_2}, // As-dur 4
		{ R.raw.ac_g_4, R.raw.ac_d_4, R.raw.ac_b3,  R.raw.ac_g_3, R.raw.ac_d_3, R.raw.ac_g_2}, // as-moll 4
		{ R.raw.ac_g_4, R.raw.ac_f4,   R.raw.ac_c_4, R.raw.ac_g_3, R.raw.ac_c_3, R.raw.ac_g_2}, // Cis-dur 6
		{ R.raw.ac_g_4, R.raw.ac_e4,   R.raw.ac_c_4, R.raw.ac_g_3, R.raw.ac_c_3, R.raw.ac_g_2}, // cis-moll 4
		{ R.raw.ac_f_4, R.raw.ac_c_4, R.raw.ac_a_3,  R.raw.ac_f_3, R.raw.ac_c_3, R.raw.ac_f_2}, // Fis-dur 4 
		{ R.raw.ac_f_4, R.raw.ac_c_4, R.raw.ac_a3, R.raw.ac_f_3, R.raw.ac_c_3, R.raw.ac_f_2 }, // fis-moll 4
		{ R.raw.ac_f_4, R.raw.ac_d_4,  R.raw.ac_b3,  R.raw.ac_f_3, R.raw.ac_b2, R.raw.ac_f_2}, // H-dur 6
		{ R.raw.ac_f_4, R.raw.ac_d4,  R.raw.ac_b3, R.raw.ac_f_3, R.raw.ac_b2, R.raw.ac_f_2},  // h-moll 5
				};
		
		guitarView = R.id.guitarView;
		dimensionFile = R.raw.acoustic_guitar_fret_dim;
		// 24 names, one per gripSound row and chordsRes picture, in the same order: major then
		// minor for each root.
		gripName = new String[] {"E-dur", "e-moll", "A-dur", "a-moll", "D-dur",
							 "d-moll", "G-dur", "g-moll", "C-dur", "c-moll",
							 "F-dur", "f-moll", "B-dur", "b-moll", "Es-dur",
							 "es-moll", "As-dur", "as-moll", "Cis-dur", "cis-moll",
							 "Fis-dur", "fis-moll", "H-dur", "h-moll"};
		// Eight button ids, fewer than the 24 chords in the tables.
		buttony = new int[] {R.id.grip0, R.id.grip1, R.id.grip2, R.id.grip3, R.id.grip4, R.id.grip5, R.id.grip6, R.id.grip7};
		
		layout = R.layout.activity_main;
		
		srcBitmap = R.drawable.acoustic_guitar_fret;
		// Alternative fretboard pictures kept alongside srcBitmap.
		srcBitmap54 = R.drawable.acoustic_guitar_fret_5_4; 
		srcBitmap43 = R.drawable.acoustic_guitar_fret_4_3; 
		srcBitmap32 = R.drawable.acoustic_guitar_fret_3_2;
		loadingRes = R.drawable.load_c;
		// 24 chord pictures, in the same order as gripName.
		chordsRes = new int[] {R.drawable.e_dur, R.drawable.e_mol,
					   R.drawable.a_dur, R.drawable.a_mol,
					   R.drawable.d_dur, R.drawable.d_mol,
					   R.drawable.g_dur, R.drawable.g_mol,
					   R.drawable.c_dur, R.drawable.c_mol, 
					   R.drawable.f_dur, R.drawable.f_mol, 
					   R.drawable.b_dur, R.drawable.b_mol, 
					   R.drawable.es_dur, R.drawable.es_mol, 
					   R.drawable.as_dur, R.drawable.as_mol, 
					   R.drawable.cis_dur, R.drawable.cis_mol, 
					   R.drawable.fis_dur, R.drawable.fis_mol,
					   R.drawable.h_dur, R.drawable.h_mol};
		
		// Called after every field above is assigned, so none of them is still unset when the base
		// onCreate starts.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
	   super.onStart();
	   // Analytics start after the base onStart, matched by activityStop in onStop.
	   EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
	   super.onStop();
	   EasyTracker.getInstance().activityStop(this);
	}
}
