/*
 * Parcelable creator that rebuilds a RoundPickerSavedState through its Parcel constructor and
 * makes arrays of that type.
 */
package com.soltatec.boxintervals.preferences;

import android.os.Parcel;
import android.os.Parcelable;

class RoundPickerStateCreator implements Parcelable.Creator<RoundPickerSavedState> {

	@Override
	public RoundPickerSavedState createFromParcel(Parcel in) {
		return new RoundPickerSavedState(in);
	}

	@Override
	public RoundPickerSavedState[] newArray(int size) {
		return new RoundPickerSavedState[size];
	}
}
