/*
 * Checks the launcher path: the acoustic button opens a chord screen that loads and becomes
 * touchable, and the screen still works when it is laid out before loading ends. The exit extra
 * alone makes StartActivity finish.
 */
package com.lannono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import pl.weldevo.lannono.R;

public class StartActivityTest extends AppTestBase {

	@Test
	public void acousticButtonOpensTheLoadedChordScreen() {
		ClassicalGuitarActivity chords = openChordScreen().get();
		assertEquals(View.GONE, chords.findViewById(R.id.loading).getVisibility());
		assertTrue(((MyGuitarView) chords.findViewById(R.id.guitarView)).isTouchable());
	}

	@Test
	public void chordScreenLaidOutBeforeLoadingGetsItsGuitarAndChords() {
		ClassicalGuitarActivity chords = openWhileLoading(ClassicalGuitarActivity.class, pressAcousticButton(),
				R.id.loading, controller -> {}).get();
		MyGuitarView guitar = chords.findViewById(R.id.guitarView);
		// Laid out before loading, the view already has a width, and the picture is scaled to
		// match it exactly.
		assertTrue(guitar.getViewWidth() > 0);
		assertEquals(guitar.getViewWidth(), guitar.getEndBmWidth());
		assertEquals("E-dur", ((ToggleButton) chords.findViewById(R.id.grip0)).getText().toString());
		// The sounds handed over after layout still play.
		touch(guitar, MotionEvent.ACTION_DOWN, 0.5f, 0.20f);
		assertTrue(shadowOf(Globals.mainSoundPool[0]).wasResourcePlayed(R.raw.ac_e4));
	}

	@Test
	public void exitExtraFinishesAtOnce() {
		// Only the extra is needed, without the launcher action or category.
		Intent exit = new Intent().putExtra("Exit me", true);
		StartActivity start = Robolectric.buildActivity(StartActivity.class, exit).setup().get();
		assertTrue(start.isFinishing());
	}
}
