/*
 * Parcelable creator that rebuilds a TimePickerSavedState through its Parcel constructor and makes
 * arrays of that type.
 */
package com.soltatec.boxintervals.preferences;

import android.os.Parcel;
import android.os.Parcelable;

class TimePickerStateCreator implements Parcelable.Creator<TimePickerSavedState> {

	@Override
	public TimePickerSavedState createFromParcel(Parcel in) {
		return new TimePickerSavedState(in);
	}

	@Override
	public TimePickerSavedState[] newArray(int size) {
		return new TimePickerSavedState[size];
	}
}
