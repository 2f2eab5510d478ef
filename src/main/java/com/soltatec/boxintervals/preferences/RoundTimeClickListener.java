package com.soltatec.boxintervals.preferences;

import android.view.View;

import kankan.wheel.widget.WheelView;

class RoundTimeClickListener implements android.view.View.OnClickListener {
	/**
	 * hourWheel holds minutes and minuteWheel holds seconds, as RoundTimePref passes them.
	 */
	final WheelView hourWheel;
	final WheelView minuteWheel;
	final RoundTimePref preference;
	RoundTimeClickListener(RoundTimePref preference, WheelView hourWheel, WheelView minuteWheel) {
		this.preference = preference;
		this.hourWheel = hourWheel;
		this.minuteWheel = minuteWheel;
	}
	
	@Override
	public void onClick(View view) {
		int mMinVal = hourWheel.getCurrentItem();
		int mSecVal = minuteWheel.getCurrentItem();
		String min = String.valueOf(mMinVal);
		String sec = String.valueOf(mSecVal);
		// Pads to two digits, so 5 minutes 7 seconds saves "05:07" and 25 stays "25".
		if (min.length() == 1) {
			min = "0" + min;
		}
		if (sec.length() == 1) {
			sec = "0" + sec;
		}
		preference.persistValue(min + ":" + sec);
		// Needs a change listener to be set; its return value is ignored.
		preference.getOnPreferenceChangeListener().onPreferenceChange(preference, preference.getStoredValue());
		preference.dialog.dismiss();
	}
}
