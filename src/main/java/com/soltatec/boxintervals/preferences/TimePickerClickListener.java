/*
 * OK-button handler for TimePickerDialogPreference. It stores the two wheels as "mm:ss", passes
 * the stored value to the change listener, then dismisses the dialog.
 */
package com.soltatec.boxintervals.preferences;

import android.view.View;

import kankan.wheel.widget.WheelView;

class TimePickerClickListener implements View.OnClickListener {
	final WheelView minuteWheel;
	final WheelView secondWheel;
	final TimePickerDialogPreference preference;
	TimePickerClickListener(TimePickerDialogPreference preference, WheelView minuteWheel, WheelView secondWheel) {
		this.preference = preference;
		this.minuteWheel = minuteWheel;
		this.secondWheel = secondWheel;
	}
	
	@Override
	public void onClick(View view) {
		// The wheels begin at 0, so each current item is the minute or second value itself.
		int mMinVal = minuteWheel.getCurrentItem();
		int mSecVal = secondWheel.getCurrentItem();
		String min = String.valueOf(mMinVal);
		String sec = String.valueOf(mSecVal);
		// Pads single digits with a zero: minute 0 and second 9 store as "00:09".
		if (min.length() == 1) {
			min = "0" + min;
		}
		if (sec.length() == 1) {
			sec = "0" + sec;
		}
		preference.persistValue(min + ":" + sec);
		// A change listener must already be set on the preference, otherwise this throws.
		preference.getOnPreferenceChangeListener().onPreferenceChange(preference, preference.getStoredValue());
		preference.dialog.dismiss();
	}
}
