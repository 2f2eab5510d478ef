package com.soltatec.boxintervals.preferences;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The round picker's own saved state, kept apart from the time picker's by its class; it carries
 * the same dialog flag and Bundle.
 */
class RoundPickerSavedState extends TimePickerSavedState {

	public RoundPickerSavedState(Parcel source) {
		super(source);
	}

	public RoundPickerSavedState(Parcelable superState) {
		super(superState);
	}

	public static final Parcelable.Creator CREATOR = new RoundPickerStateCreator();
}
