/*
 * Launcher screen with one button that opens the chord screen. It also ends the app: when the exit
 * extra is set it finishes before any layout is built.
 */
package com.lannono;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pl.weldevo.lannono.R;

/**
 * Launcher screen. The guitar screens leave the app by starting it with CLEAR_TOP and the
 * "Exit me" extra, and then it finishes at once.
 */
public class StartActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Return skips setContentView, so a screen that is leaving never shows its layout.
		if(getIntent().getBooleanExtra("Exit me", false)) {
			finish();
			return;
		}
		
		setContentView(R.layout.start_activity);
		findViewById(R.id.acousticButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(StartActivity.this, ClassicalGuitarActivity.class));
			}
		});
	}
}
