/*
 * Loads string and field positions as fractions from a raw resource, scales them to pixels in
 * prepare, then turns each touch into a field and string for Statics. Calls must go in order:
 * constructor, then prepare, then check. onDestroy nulls the pixel arrays, so check throws a
 * NullPointerException until prepare runs again. The play mode is static, so setMode changes every
 * Fretboard at once.
 */
package com.lannono;

import android.content.Context;
import android.view.MotionEvent;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Maps a touch on the guitar picture to a string and a field of that string, and plays it through
 * Statics. The raw geometry file holds, as plain numbers, the y of each string (one per row of
 * the sound table, first string first) and then the right edge of each field (one per column),
 * all as fractions of the picture's height and width.
 */
public class Fretboard {
	
	public enum Mode { SOUND_ON_DOWN, SOUND_ON_UP }
	
	/**
	 * Shared by all instances; the default makes a press sound on finger down.
	 */
	private static Mode mode = Mode.SOUND_ON_DOWN;
	
	private float[] stringFractions, fieldFractions; // z pliku
	private float[] stringY, fieldRight; // w pikselach obrazka
	
	/**
	 * sounds only gives the sizes: its row count is the string count and sounds[0].length the
	 * field count, so an empty table throws here. A file with too few numbers throws
	 * NoSuchElementException, and a token that is not a number throws NumberFormatException;
	 * numbers past the needed count are ignored.
	 */
	public Fretboard(Context context, int fileID, int[][] sounds) {
		stringFractions = new float[sounds.length];
		fieldFractions = new float[sounds[0].length];
		
		InputStream in = context.getResources().openRawResource(fileID);
		Scanner scanner = new Scanner(in);
		try {
			for(int i = 0; i < stringFractions.length; i++)
				stringFractions[i] = Float.parseFloat(scanner.next());
			for(int i = 0; i < fieldFractions.length; i++)
				fieldFractions[i] = Float.parseFloat(scanner.next());
		} finally {
			scanner.close();
		}
	}
	
	/**
	 * Example: a string fraction of 0.2 with a height of 480 gives y = 96.
	 */
	public void prepare(int height, int width) {
		stringY = new float[stringFractions.length];
		fieldRight = new float[fieldFractions.length];
		for(int i = 0; i < stringY.length; i++)
			stringY[i] = stringFractions[i] * height;
		for(int i = 0; i < fieldRight.length; i++)
			fieldRight[i] = fieldFractions[i] * width;
	}
	
	/**
	 * The string is the one whose line is nearest to y; the field is the first one whose right
	 * edge lies past x, or the last field.
	 */
	public void check(MotionEvent event) {
		// A string replaces the current best only when strictly nearer, so a tie goes to the lower
		// index: with strings at 96 and 120, y = 108 picks string 0.
		int string = 0;
		for(int i = 1; i < stringY.length; i++)
			if(Math.abs(event.getY() - stringY[i]) < Math.abs(event.getY() - stringY[string]))
				string = i;
		
		// Starting at the last field catches x past every edge. With edges at 40 and 100, x = 150
		// gives field 1, and x = 40 also gives field 1 because the test is strict.
		int field = fieldRight.length - 1;
		for(int i = 0; i < fieldRight.length; i++)
			if(event.getX() < fieldRight[i]) {
				field = i;
				break;
			}
		
		// Any other action, such as ACTION_MOVE, changes nothing.
		switch(event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// W trybie "przy puszczeniu" palec najpierw tłumi strunę.
				if(mode == Mode.SOUND_ON_DOWN) Statics.playSound(field, string);
				else Statics.stopSound(string);
				break;
			case MotionEvent.ACTION_UP:
				if(mode == Mode.SOUND_ON_UP) Statics.playSound(field, string);
				break;
		}
	}
	
	public void onDestroy() {
		stringY = null;
		fieldRight = null;
	}
	
	public static void setMode(Mode newMode) {
		mode = newMode;
	}
}
