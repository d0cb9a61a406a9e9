package com.lannono;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import pl.weldevo.lannono.R;

/** Opens the screens as a user does, from StartActivity, and waits for their loading threads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class AppTestBase {

	private static volatile Throwable backgroundFailure;

	@Before
	public void catchBackgroundFailures() {
		backgroundFailure = null;
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> backgroundFailure = e);
	}

	/** Starts the app and presses acousticButton; returns the intent that it sends. */
	protected Intent pressAcousticButton() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		start.findViewById(R.id.acousticButton).performClick();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	protected ActivityController<ClassicalGuitarActivity> openChordScreen() {
		return open(ClassicalGuitarActivity.class, pressAcousticButton(), R.id.loading);
	}

	/** The fretboard screen as the chord screen's "view" menu opens it. */
	protected ActivityController<ClassicalFretboardActivity> openFretboardScreen() {
		ClassicalGuitarActivity chords = openChordScreen().get();
		shadowOf(chords).clickMenuItem(R.id.view);
		return open(ClassicalFretboardActivity.class, shadowOf(chords).getNextStartedActivity(), R.id.loading2);
	}

	protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent, int loadingId) {
		return waitLoaded(Robolectric.buildActivity(type, intent).setup(), loadingId);
	}

	/** Measured with the real clock: Robolectric's SystemClock stands still while the test spins. */
	protected <T extends Activity> ActivityController<T> waitLoaded(ActivityController<T> controller, int loadingId) {
		long end = System.nanoTime() + 20_000_000_000L;
		while (controller.get().findViewById(loadingId).getVisibility() != View.GONE) {
			if (backgroundFailure != null) throw new AssertionError(backgroundFailure);
			assertTrue("screen still loading", System.nanoTime() < end);
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(5_000_000); // leaves the CPU to the loading threads
		}
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Touches a guitar view at fractions of its whole picture, as the geometry files give them. */
	protected static void touch(MyGuitarView view, int action, float xFraction, float yFraction) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, xFraction * view.getEndBmWidth() - view.viewOffsetX,
				yFraction * view.getEndBmHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
