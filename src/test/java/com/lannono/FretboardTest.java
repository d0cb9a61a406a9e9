/*
 * Checks through the real screens that a touch picks the nearest string and the field that holds
 * x, plays from that string's pool, and sounds on down or up as the play mode says.
 */
package com.lannono;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.weldevo.lannono.R;

public class FretboardTest extends AppTestBase {

	@Test
	public void chordScreenStringsPlayTheirOpenNotes() {
		MyGuitarView guitar = openChordScreen().get().findViewById(R.id.guitarView);
		// y 0.20 lies nearest the first string and 0.44 nearest the third.
		touch(guitar, ACTION_DOWN, 0.5f, 0.20f);
		touch(guitar, ACTION_DOWN, 0.5f, 0.44f);
		assertTrue(shadowOf(Globals.mainSoundPool[0]).wasResourcePlayed(R.raw.ac_e4));
		assertTrue(shadowOf(Globals.mainSoundPool[2]).wasResourcePlayed(R.raw.ac_g3));
		// The second string was not touched, so its pool plays nothing.
		assertFalse(shadowOf(Globals.mainSoundPool[1]).wasResourcePlayed(R.raw.ac_b3));
	}

	@Test
	public void fretboardScreenPlaysFretsAndThePartPastTheLastFret() {
		MyGuitarView board = openFretboardScreen().get().findViewById(R.id.iview);
		board.scrollTo(0.25f);
		// The fretboard screen scrolls, so the touch lands on the part of the picture now in view.
		touch(board, ACTION_DOWN, 0.333f, 0.20f); // fret 5, first string
		assertTrue(shadowOf(Globals.fretSoundPool[0]).wasResourcePlayed(R.raw.ac_a4));
		board.scrollTo(1f);
		// x 0.99 lies past the last field edge, so the last field is used; y 0.80 is the sixth
		// string.
		touch(board, ACTION_DOWN, 0.99f, 0.80f);
		assertTrue(shadowOf(Globals.fretSoundPool[5]).wasResourcePlayed(R.raw.ac_e2));
		assertFalse(shadowOf(Globals.fretSoundPool[5]).wasResourcePlayed(R.raw.ac_c4));
	}

	@Test
	public void nearestStringAndTheFieldThatHoldsX() {
		MyGuitarView board = openFretboardScreen().get().findViewById(R.id.iview);
		touch(board, ACTION_DOWN, 0.049f, 0.27f); // nearer the second string, before the nut's edge
		touch(board, ACTION_DOWN, 0.051f, 0.25f); // nearer the first string, past it: fret 1
		// The first touch's x lies before the first edge, giving the second string's field 0
		// (ac_b3); the second lies past it, giving field 1 (ac_f4, not ac_e4).
		assertTrue(shadowOf(Globals.fretSoundPool[1]).wasResourcePlayed(R.raw.ac_b3));
		assertFalse(shadowOf(Globals.fretSoundPool[1]).wasResourcePlayed(R.raw.ac_c4));
		assertTrue(shadowOf(Globals.fretSoundPool[0]).wasResourcePlayed(R.raw.ac_f4));
		assertFalse(shadowOf(Globals.fretSoundPool[0]).wasResourcePlayed(R.raw.ac_e4));
	}

	@Test
	public void playModeDecidesWhetherDownOrUpSounds() {
		MyGuitarView guitar = openChordScreen().get().findViewById(R.id.guitarView);
		// In the default mode only ACTION_DOWN plays, so UP alone stays silent.
		touch(guitar, ACTION_UP, 0.5f, 0.20f);
		assertFalse(shadowOf(Globals.mainSoundPool[0]).wasResourcePlayed(R.raw.ac_e4));

		// commit writes the preference synchronously; the screen opened next reads play_mode.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("play_mode", "MODE_UP").commit();
		guitar = openChordScreen().get().findViewById(R.id.guitarView);
		touch(guitar, ACTION_DOWN, 0.5f, 0.20f);
		assertFalse(shadowOf(Globals.mainSoundPool[0]).wasResourcePlayed(R.raw.ac_e4));
		touch(guitar, ACTION_UP, 0.5f, 0.20f);
		assertTrue(shadowOf(Globals.mainSoundPool[0]).wasResourcePlayed(R.raw.ac_e4));
	}
}
