/*
 * Its log lines under the tag EasyTracker are what ScreensTest checks.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Google Analytics v2 EasyTracker, which no package registry serves. It sends
 * nothing: it only logs which screen started or stopped, with the members the app calls.
 */
public class EasyTracker {
	
	private static final EasyTracker instance = new EasyTracker();
	
	public static EasyTracker getInstance() {
		return instance;
	}
	
	public void activityStart(Activity activity) {
		Log.i("EasyTracker", "start " + activity.getClass().getSimpleName());
	}
	
	public void activityStop(Activity activity) {
		Log.i("EasyTracker", "stop " + activity.getClass().getSimpleName());
	}
}
