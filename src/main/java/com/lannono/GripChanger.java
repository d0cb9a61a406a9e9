/*
 * Holds a chord number for each grip button, keeps the button labels in step with gripName, and
 * lets at most one button stay checked. A click goes through onGripListener, which copies the
 * checked button's chord into Globals. assign relabels a button and, if it is checked, updates
 * Globals at once. Buttons are looked up by view id.
 */
package com.lannono;

import android.widget.ToggleButton;

/**
 * Keeps the chord of each grip button, shows its name on the button and tells Statics (through
 * Globals) which chord the checked button plays. The sound tables are loaded by Statics.
 */
public class GripChanger {
	
	private ToggleButton[] buttons;
	private String[] gripName;
	private int[] gripNr; // akord każdego przycisku
	
	public GripChanger(ToggleButton[] buttons, int[][] gripSound, String[] gripName, int[][] guitarSound) {
		this.buttons = buttons;
		this.gripName = gripName;
		// Each button i starts with chord i, so gripName needs at least as many entries as there
		// are buttons.
		this.gripNr = new int[buttons.length];
		
		// Przycisk i zaczyna z akordem i.
		for(int i = 0; i < buttons.length; i++)
			assign(buttons[i].getId(), i);
	}
	
	/**
	 * Called after the clicked ToggleButton has toggled itself. Ids that are not grip buttons,
	 * such as gripSetter's, change nothing.
	 */
	public void onGripListener(int viewId) {
		int i = indexOf(viewId);
		if(i == -1) return;
		
		// Unchecking the other buttons makes them behave like a radio group.
		if(buttons[i].isChecked()) {
			for(int y = 0; y < buttons.length; y++)
				if(y != i) buttons[y].setChecked(false);
			Globals.gripNr = gripNr[i];
			Globals.isGripSet = true;
		}
		else Globals.isGripSet = false;
	}
	
	public void assign(int buttonId, int gripNr) {
		int i = indexOf(buttonId);
		if(i == -1) return;
		
		this.gripNr[i] = gripNr;
		// ToggleButton resets its text to textOn or textOff whenever it toggles.
		buttons[i].setTextOn(gripName[gripNr]);
		buttons[i].setTextOff(gripName[gripNr]);
		buttons[i].setText(gripName[gripNr]);
		
		// The next touch plays the new chord without needing another click.
		if(buttons[i].isChecked()) Globals.gripNr = gripNr;
	}
	
	public int getGripNr(int buttonIndex) {
		return gripNr[buttonIndex];
	}
	
	/**
	 * Linear search; returns -1 when no button has the id.
	 */
	private int indexOf(int viewId) {
		for(int i = 0; i < buttons.length; i++)
			if(buttons[i].getId() == viewId) return i;
		return -1;
	}
}
