/*
 * OK-button handler for RoundPickerDialogPreference: it saves the wheel's round count, notifies
 * the change listener and closes the dialog.
 */
package com.soltatec.boxintervals.preferences;

import android.view.View;

import kankan.wheel.widget.WheelView;

class RoundPickerClickListener implements View.OnClickListener {
	final WheelView wheelView;
	final RoundPickerDialogPreference preference;
	RoundPickerClickListener(RoundPickerDialogPreference preference, WheelView wheelView) {
		this.preference = preference;
		this.wheelView = wheelView;
	}
	
	@Override
	public void onClick(View view) {
		// The wheel starts at 1, so item 9 is saved as "10".
		int mRoundVal = wheelView.getCurrentItem() + 1;
		String value = String.valueOf(mRoundVal);
		preference.persistValue(value);
		// An OnPreferenceChangeListener must be set or this throws; it receives the value read
		// back from storage.
		preference.getOnPreferenceChangeListener().onPreferenceChange(preference, preference.getStoredValue());
		preference.dialog.dismiss();
	}
}
