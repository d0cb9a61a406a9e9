package com.lannono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
	public void exitExtraFinishesAtOnce() {
		Intent exit = new Intent().putExtra("Exit me", true);
		StartActivity start = Robolectric.buildActivity(StartActivity.class, exit).setup().get();
		assertTrue(start.isFinishing());
	}
}
