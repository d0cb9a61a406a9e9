/*
 * Checks the grip buttons on the chord screen. A checked button makes touches play its chord, at
 * most one button stays checked, and the gripSetter list relabels the checked button. Chords are
 * saved per button and read back when the screen opens again.
 */
package com.lannono;

import static android.view.MotionEvent.ACTION_DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pl.weldevo.lannono.R;

public class GripChangerTest extends AppTestBase {

	@Test
	public void checkedGripButtonPlaysItsChord() {
		ClassicalGuitarActivity chords = openChordScreen().get();
		MyGuitarView guitar = chords.findViewById(R.id.guitarView);
		ToggleButton eDur = chords.findViewById(R.id.grip0), dDur = chords.findViewById(R.id.grip4);
		// Button 0 starts with chord 0.
		assertEquals("E-dur", eDur.getText().toString());

		eDur.performClick();
		touch(guitar, ACTION_DOWN, 0.5f, 0.44f);
		touch(guitar, ACTION_DOWN, 0.5f, 0.20f);
		assertTrue(shadowOf(Globals.gripPool[2]).wasResourcePlayed(R.raw.ac_g_3));
		// The first string plays from the main pool even while a grip is set.
		assertTrue(shadowOf(Globals.mainSoundPool[0]).wasResourcePlayed(R.raw.ac_e4)); // -1: open string

		// Checking D-dur unchecks E-dur, and its chord replaces E-dur's in Globals.
		dDur.performClick();
		assertFalse(eDur.isChecked());
		touch(guitar, ACTION_DOWN, 0.5f, 0.80f);
		assertTrue(shadowOf(Globals.gripPool[5]).getResourcePlaybacks(R.raw.ac_e2).isEmpty()); // 0: silent
		assertFalse(shadowOf(Globals.mainSoundPool[5]).wasResourcePlayed(R.raw.ac_e2));

		// A second click unchecks D-dur, so isGripSet goes false and the third string plays the
		// main pool again.
		dDur.performClick();
		touch(guitar, ACTION_DOWN, 0.5f, 0.44f);
		assertTrue(shadowOf(Globals.mainSoundPool[2]).wasResourcePlayed(R.raw.ac_g3));
	}

	@Test
	public void chordMenuRelabelsTheCheckedButton() {
		ClassicalGuitarActivity chords = openChordScreen().get();
		ToggleButton setter = chords.findViewById(R.id.gripSetter), button = chords.findViewById(R.id.grip2);
		ListView list = chords.findViewById(R.id.lista);
		ViewFlipper flipper = chords.findViewById(R.id.viewFlipper2);

		// With no grip button checked, the setter only shows a toast and keeps the list hidden;
		// the second click turns it back off.
		setter.performClick();
		assertEquals(chords.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, list.getVisibility());
		setter.performClick();
		assertEquals(0, flipper.getDisplayedChild());

		// With grip2 checked, the setter flips to the list and checks row 2, the chord that grip2
		// holds.
		button.performClick();
		setter.performClick();
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getCheckedItemPosition());

		// Picking row 10 calls assign, which relabels grip2 with gripName[10].
		list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
		assertEquals("F-dur", button.getText().toString());

		// Back first leaves the list page instead of asking whether to leave the app.
		chords.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, flipper.getDisplayedChild());
		assertFalse(chords.isFinishing());
		touch((MyGuitarView) chords.findViewById(R.id.guitarView), ACTION_DOWN, 0.5f, 0.20f);
		// grip2 is still checked, so the first string plays the new chord's sound.
		assertTrue(shadowOf(Globals.gripPool[0]).wasResourcePlayed(R.raw.ac_f4));
	}

	@Test
	public void chordsAreKeptAcrossRestarts() {
		ActivityController<ClassicalGuitarActivity> first = openChordScreen();
		first.get().findViewById(R.id.grip7).performClick();
		first.get().findViewById(R.id.gripSetter).performClick();
		ListView list = first.get().findViewById(R.id.lista);
		// A null view is enough for the item click to set the chord.
		list.performItemClick(null, 22, 22);
		// Destroying the screen saves each button's chord under a key of the form "button" plus
		// its index.
		first.pause().stop().destroy();
		assertEquals(22, Globals.settings.getInt("button7", -1));

		ClassicalGuitarActivity again = openChordScreen().get();
		assertEquals("H-dur", ((ToggleButton) again.findViewById(R.id.grip7)).getText().toString());
		// Buttons whose chord was never changed still show their starting chord.
		assertEquals("E-dur", ((ToggleButton) again.findViewById(R.id.grip0)).getText().toString());
	}
}
