/*
 * Static fields that the screens, GripChanger and Statics read and write, so their values outlive
 * any single activity. Only the two progress values are volatile; the rest are meant for the main
 * thread.
 */
package com.lannono;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Vibrator;

/**
 * State shared by the screens and Statics: the loaded sound pools, the settings, the volume and
 * the chord that the chord screen plays.
 */
public class Globals {
	
	public static String activityTAG = null; // "main", "fret" albo null
	public static Context context = null;
	public static SharedPreferences settings = null;
	public static Vibrator vibrator = null;
	public static float volume = 1f;
	
	/**
	 * The tests index these by string, index 0 being the first string.
	 */
	public static SoundPool[] mainSoundPool = null, gripPool = null, fretSoundPool = null;
	public static int[][] mainSounds = null, gripSounds = null, fretSounds = null;
	
	// Written by the loading thread and polled by the progress threads.
	public static volatile double soundsProgress = 0.0d, gripsProgress = 0.0d;
	
	/**
	 * GripChanger sets isGripSet while a grip button is checked and keeps gripNr at that button's
	 * chord.
	 */
	public static boolean isGripInit = false, isGripSet = false;
	public static int gripNr = 0;
}
