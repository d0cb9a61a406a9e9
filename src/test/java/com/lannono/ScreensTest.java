/*
 * Drives whole screens through Robolectric. It covers the menus, the settings screen, vibration,
 * the volume keys, the leave dialog, the analytics log, the list adapter and the thumbnail.
 * Several tests also open a screen while its loading thread is held, to check the paths a device
 * takes before the sounds are ready. State kept in Globals and in the default preferences carries
 * from one screen to the next within a test.
 */
package com.lannono;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import pl.weldevo.lannono.R;

public class ScreensTest extends AppTestBase {

	@Test
	public void viewMenuSwitchesBetweenTheScreens() {
		ClassicalFretboardActivity board = openFretboardScreen().get();
		shadowOf(board).clickMenuItem(R.id.view);
		Intent back = shadowOf(board).getNextStartedActivity();
		assertEquals(ClassicalGuitarActivity.class.getName(), back.getComponent().getClassName());
		// REORDER_TO_FRONT brings back the chord screen that opened the fretboard instead of
		// making a new one.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags());
	}

	@Test
	public void settingsTurnVibrationOffAndSwitchThePlayMode() {
		ClassicalGuitarActivity chords = openChordScreen().get();
		MyGuitarView guitar = chords.findViewById(R.id.guitarView);
		touch(guitar, ACTION_DOWN, 0.5f, 0.20f);
		assertTrue(shadowOf(Globals.vibrator).isVibrating());
		// Moves Robolectric's clock ahead one second so the first vibration is over before the
		// later check that nothing vibrates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		shadowOf(chords).clickMenuItem(R.id.enter_pref);
		Intent intent = shadowOf(chords).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
		// Robolectric does not start the recorded intent, so the settings screen is built from it
		// by hand.
		Preferences prefs = Robolectric.buildActivity(Preferences.class, intent).setup().get();
		ListView list = prefs.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // vibration off
		// Row 1 opens a choice dialog; its item 1 is MODE_UP.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // play mode
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // MODE_UP
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("MODE_UP", Globals.settings.getString("play_mode", null));

		// Clears the earlier playback so the down check below sees only new ones.
		shadowOf(Globals.mainSoundPool[0]).clearPlayed();
		touch(guitar, ACTION_DOWN, 0.5f, 0.20f);
		assertFalse(shadowOf(Globals.mainSoundPool[0]).wasResourcePlayed(R.raw.ac_e4));
		touch(guitar, ACTION_UP, 0.5f, 0.20f);
		assertTrue(shadowOf(Globals.mainSoundPool[0]).wasResourcePlayed(R.raw.ac_e4));
		assertFalse(shadowOf(Globals.vibrator).isVibrating());
	}

	@Test
	public void volumeKeysChangeTheMusicVolumeOnBothScreens() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Starts from a known volume of 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		ClassicalFretboardActivity board = openFretboardScreen().get();
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Globals.volume is the stream volume over its maximum: with a maximum of 15, 6 gives 0.4.
		assertEquals(6f / max, Globals.volume, 1e-6);

		ClassicalGuitarActivity chords = openChordScreen().get();
		chords.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		chords.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(4f / max, Globals.volume, 1e-6);

		// While the screens still load, on the app's first start (no sound loaded yet).
		Globals.context = null;
		openWhileLoading(ClassicalGuitarActivity.class, pressAcousticButton(), R.id.loading, controller -> controller.get()
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// The volume key raised the stream from 4 to 5 while the chord screen was still loading.
		assertEquals(5f / max, Globals.volume, 1e-6);
		openWhileLoading(ClassicalFretboardActivity.class, fretboardIntent(), R.id.loading2, controller -> controller.get()
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(6f / max, Globals.volume, 1e-6);
	}

	@Test
	public void backAsksBeforeLeavingTheApp() {
		// The same steps run on both screens.
		for (Activity screen : new Activity[] {openChordScreen().get(), openFretboardScreen().get()}) {
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
			assertFalse(screen.isFinishing());

			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
			assertTrue(screen.isFinishing());
			Intent exit = shadowOf(screen).getNextStartedActivity();
			assertEquals(StartActivity.class.getName(), exit.getComponent().getClassName());
			// CLEAR_TOP plus the exit extra makes StartActivity finish at once, taking the screens
			// above it along.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags());
			assertTrue(exit.getBooleanExtra("Exit me", false));
		}
	}

	@Test
	public void screensClosedBeforeLoadingKeepTheStoredChords() {
		Globals.settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		Globals.settings.edit().putInt("button7", 22).commit();
		// The chord screen is destroyed while its loading thread is held, before any chord is set.
		openWhileLoading(ClassicalGuitarActivity.class, pressAcousticButton(), R.id.loading,
				controller -> controller.pause().stop().destroy());
		assertEquals(22, Globals.settings.getInt("button7", -1));
		// Nothing is written for buttons whose chords were never loaded.
		assertFalse(Globals.settings.contains("button0"));
		openWhileLoading(ClassicalFretboardActivity.class, fretboardIntent(), R.id.loading2,
				controller -> controller.pause().stop().destroy());

		// Closed when the loading thread is done, before the main thread has set what it handed on.
		ActivityController<ClassicalGuitarActivity> chords = layOutBeforeLoading(ClassicalGuitarActivity.class,
				pressAcousticButton(), controller -> Globals.gripsProgress = 0);
		long end = System.nanoTime() + 20_000_000_000L;
		while (Globals.gripsProgress < 1) {
			assertTrue("still loading", System.nanoTime() < end);
			LockSupport.parkNanos(5_000_000);
		}
		// The destroyed screen is then left to run what the loading thread posted, which must not
		// overwrite the stored chord.
		waitLoaded(chords.pause().stop().destroy(), R.id.loading);
		assertEquals(22, Globals.settings.getInt("button7", -1));
	}

	@Test
	public void aboutAndGoProDialogs() {
		ClassicalGuitarActivity chords = openChordScreen().get();
		shadowOf(chords).clickMenuItem(R.id.about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(chords.getString(R.string.about), shadowOf(about).getTitle());

		shadowOf(chords).clickMenuItem(R.id.go_pro);
		assertEquals(chords.getString(R.string.go_pro_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(chords).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse(chords.getString(R.string.go_to_market)), market.getData());
	}

	@Test
	public void bannerOpensTheMarket() {
		ClassicalFretboardActivity board = openFretboardScreen().get();
		board.findViewById(R.id.banner).performClick();
		Intent market = shadowOf(board).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse(board.getString(R.string.weldevo_market)), market.getData());
	}

	@Test
	public void guitarScreensReportStartAndStop() {
		// Opening the fretboard opens a chord screen again through fretboardIntent, which is why a
		// second chord start with no stop comes before the fretboard start in the expected log.
		openChordScreen().pause().stop();
		openFretboardScreen().pause().stop();
		StringBuilder logged = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) logged.append(item.msg).append('\n');
		assertTrue(logged.toString(), logged.toString().contains(
				"start ClassicalGuitarActivity\nstop ClassicalGuitarActivity\nstart ClassicalGuitarActivity\n"
				+ "start ClassicalFretboardActivity\nstop ClassicalFretboardActivity"));
	}

	@Test
	public void listAdapterShowsTheStringsAndPaintsTheSelectedRowBlue() {
		Context context = RuntimeEnvironment.getApplication();
		String[] names = {"E-dur", "e-moll", "A-dur"};
		MyListAdapter adapter = new MyListAdapter(context, names, android.R.layout.simple_list_item_1, android.R.id.text1);
		adapter.select(1);
		adapter.select(7); // out of range: ignored
		LinearLayout parent = new LinearLayout(context);
		// Rows built later reuse this blue row, to check that recycling resets the background.
		View blueRow = adapter.getView(1, null, parent);
		for (int i = 0; i < names.length; i++) {
			View row = adapter.getView(i, null, parent);
			assertEquals(names[i], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
			assertEquals(i == 1, isBlue(row));
			assertEquals(i == 1, isBlue(adapter.getView(i, blueRow, parent))); // the row is recycled
		}
	}

	@Test
	public void thumbnailShowsAndScrollsTheVisiblePart() {
		// Here the loading ends before the window's first frame, as it can under Robolectric.
		ActivityController<ClassicalFretboardActivity> controller = waitLoaded(Robolectric
				.buildActivity(ClassicalFretboardActivity.class, fretboardIntent()).create(), R.id.loading2);
		checkThumbnail(waitLoaded(controller.start().postCreate(null).resume().visible(), R.id.loading2).get());
		// Here the first frame comes before the pictures, as on a device.
		checkThumbnail(openWhileLoading(ClassicalFretboardActivity.class, fretboardIntent(), R.id.loading2,
				fretboard -> {}).get());
	}

	private static void checkThumbnail(ClassicalFretboardActivity board) {
		MyGuitarView guitar = board.findViewById(R.id.iview);
		MyThumbView thumb = board.findViewById(R.id.miniak);
		// Example: a view 800 px wide over a picture 2000 px wide gives 0.4; on a thumbnail 200 px
		// wide the highlight is then 80 px.
		float visible = (float) guitar.getViewWidth() / guitar.getEndBmWidth();
		assertTrue(visible < 1);
		assertEquals((int) (thumb.getViewWidth() * visible), thumb.getHighlightWidth());

		float x = thumb.getViewWidth() / 2f;
		MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), ACTION_DOWN, x, 10, 0);
		thumb.dispatchTouchEvent(touch);
		// A touch centres the highlight on x: with the numbers above, (100 - 40) / 200 = 0.3, so
		// the picture scrolls to 600.
		float share = (x - thumb.getHighlightWidth() / 2f) / thumb.getViewWidth();
		assertEquals((int) (share * guitar.getEndBmWidth()), (int) guitar.viewOffsetX);
		// Makes sure the touch really scrolled the picture.
		assertNotEquals(0, (int) guitar.viewOffsetX);
	}

	private static boolean isBlue(View row) {
		// Any background that is not a ColorDrawable counts as not blue.
		return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() == Color.BLUE;
	}

	private static void clickLatestDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs the dialog's click handler, which is posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
