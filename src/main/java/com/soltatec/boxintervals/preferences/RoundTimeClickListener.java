/*
 * OK-button handler for RoundTimePref. It saves the two wheels as an "mm:ss" string, notifies the
 * change listener with the stored value and closes the dialog.
 */
package com.soltatec.boxintervals.preferences;

import android.view.View;

import kankan.wheel.widget.WheelView;

class RoundTimeClickListener implements View.OnClickListener {
	final WheelView minuteWheel;
	final WheelView secondWheel;
	final RoundTimePref preference;
	RoundTimeClickListener(RoundTimePref preference, WheelView minuteWheel, WheelView secondWheel) {
		this.preference = preference;
		this.minuteWheel = minuteWheel;
		this.secondWheel = secondWheel;
	}
	
	@Override
	public void onClick(View view) {
		// Both wheels start at 0, so each item index is the minute or second value itself.
		int mMinVal = minuteWheel.getCurrentItem();
		int mSecVal = secondWheel.getCurrentItem();
		String min = String.valueOf(mMinVal);
		String sec = String.valueOf(mSecVal);
		// Single digits get a leading zero: minute 5 and second 7 save as "05:07", while minute 25
		// stays "25".
		if (min.length() == 1) {
			min = "0" + min;
		}
		if (sec.length() == 1) {
			sec = "0" + sec;
		}
		preference.persistValue(min + ":" + sec);
		// Throws if no OnPreferenceChangeListener has been set.
		preference.getOnPreferenceChangeListener().onPreferenceChange(preference, preference.getStoredValue());
		preference.dialog.dismiss();
	}
}
