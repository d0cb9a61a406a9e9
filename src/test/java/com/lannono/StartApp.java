/*
 * Launches the app from its package's launch intent, checks that the intent names StartActivity,
 * and prints the screen title and the view tree. Each view is printed with its class, its id name
 * and any text, indented by depth.
 */
package com.lannono;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): launches the app as the launcher does, under Robolectric, and
 * prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {

	@Test
	public void start() {
		// The intent comes from the manifest's launcher entry for the package.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("pl.weldevo.lannono");
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
		Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		System.out.println("Screen: " + start.getTitle());
		print(start.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Views with no id (View.NO_ID is -1) are skipped, because getResourceEntryName throws for
		// ids it cannot find.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		// Depth-first; each level adds two spaces, for example "  FrameLayout #content" and then
		// its children at four spaces.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
