/*
 * Base for the Robolectric tests. It opens each screen by the same path a user takes: launcher,
 * then acoustic button, then the view menu. It then spins on the main looper until the screen's
 * loading view is GONE. A failure on a loading thread is caught so that the waiting test fails.
 * touch turns picture fractions into view coordinates.
 */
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
import java.util.function.Consumer;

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

	/**
	 * Volatile because the handler runs on the loading threads and the test thread reads it.
	 */
	private static volatile Throwable backgroundFailure;

	@Before
	public void catchBackgroundFailures() {
		backgroundFailure = null;
		// Without this, an exception on a loading thread would leave the loading view visible, and
		// the test would spin until its 20-second timeout.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> backgroundFailure = e);
	}

	/** Starts the app and presses acousticButton; returns the intent that it sends. */
	protected Intent pressAcousticButton() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		start.findViewById(R.id.acousticButton).performClick();
		// Robolectric records the intent instead of starting the next activity, so the caller
		// builds that activity itself.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	protected ActivityController<ClassicalGuitarActivity> openChordScreen() {
		return open(ClassicalGuitarActivity.class, pressAcousticButton(), R.id.loading);
	}

	/** The intent with which the chord screen's "view" menu opens the fretboard screen. */
	protected Intent fretboardIntent() {
		ClassicalGuitarActivity chords = openChordScreen().get();
		// The view menu item launches the fretboard screen; the intent it records is returned.
		shadowOf(chords).clickMenuItem(R.id.view);
		return shadowOf(chords).getNextStartedActivity();
	}

	protected ActivityController<ClassicalFretboardActivity> openFretboardScreen() {
		return open(ClassicalFretboardActivity.class, fretboardIntent(), R.id.loading2);
	}

	protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent, int loadingId) {
		return waitLoaded(Robolectric.buildActivity(type, intent).setup(), loadingId);
	}

	/** Opens a screen as layOutBeforeLoading does, then lets it load to the end. */
	protected <T extends Activity> ActivityController<T> openWhileLoading(Class<T> type, Intent intent, int loadingId,
			Consumer<ActivityController<T>> meanwhile) {
		return waitLoaded(layOutBeforeLoading(type, intent, meanwhile), loadingId);
	}

	/**
	 * Opens a screen whose loading thread waits at its first picture, since decoding needs the
	 * app's AssetManager, held here: the screen is laid out and used first, as on a device.
	 */
	protected <T extends Activity> ActivityController<T> layOutBeforeLoading(Class<T> type, Intent intent,
			Consumer<ActivityController<T>> meanwhile) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// The loading thread needs this same lock while it decodes, so it blocks until the block
		// ends, after layout and the meanwhile step have run.
		synchronized (controller.get().getResources().getAssets()) {
			controller.setup();
			// Runs the layout and other work posted during setup.
			shadowOf(Looper.getMainLooper()).idle();
			meanwhile.accept(controller);
		}
		return controller;
	}

	/** Measured with the real clock: Robolectric's SystemClock stands still while the test spins. */
	protected <T extends Activity> ActivityController<T> waitLoaded(ActivityController<T> controller, int loadingId) {
		// The deadline is 20 seconds of real time.
		long end = System.nanoTime() + 20_000_000_000L;
		while (controller.get().findViewById(loadingId).getVisibility() != View.GONE) {
			// Rethrows the loading thread's error at once instead of waiting for the timeout.
			if (backgroundFailure != null) throw new AssertionError(backgroundFailure);
			assertTrue("screen still loading", System.nanoTime() < end);
			shadowOf(Looper.getMainLooper()).idle();
			// Each pass sleeps 5 ms.
			LockSupport.parkNanos(5_000_000); // leaves the CPU to the loading threads
		}
		// Runs what the loading thread posted as it finished, such as handing the sounds to the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** Touches a guitar view at fractions of its whole picture, as the geometry files give them. */
	protected static void touch(MyGuitarView view, int action, float xFraction, float yFraction) {
		// x subtracts viewOffsetX because the fraction is of the whole picture, not of the visible
		// part. With a picture 2000 px wide scrolled to 500, a fraction of 0.333 gives 666 - 500 =
		// 166 in the view. y takes no offset because the view only scrolls sideways.
		MotionEvent event = MotionEvent.obtain(0, 0, action, xFraction * view.getEndBmWidth() - view.viewOffsetX,
				yFraction * view.getEndBmHeight(), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
