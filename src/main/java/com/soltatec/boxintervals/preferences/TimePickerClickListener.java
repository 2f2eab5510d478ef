package com.soltatec.boxintervals.preferences;

import android.view.View;

import kankan.wheel.widget.WheelView;

class TimePickerClickListener implements android.view.View.OnClickListener {
	/**
	 * hourWheel holds minutes and minuteWheel holds seconds, as TimePickerDialogPreference passes
	 * them.
	 */
	final WheelView hourWheel;
	final WheelView minuteWheel;
	final TimePickerDialogPreference preference;
	TimePickerClickListener(TimePickerDialogPreference preference, WheelView hourWheel, WheelView minuteWheel) {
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
		// Pads each part to two digits; 3 minutes 0 seconds saves "03:00".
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
