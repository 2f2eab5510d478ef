/*
 * Parcelable creator that rebuilds a RoundTimeSavedState through its Parcel constructor and makes
 * typed arrays of it.
 */
package com.soltatec.boxintervals.preferences;

import android.os.Parcel;
import android.os.Parcelable;

class RoundTimeStateCreator implements Parcelable.Creator<RoundTimeSavedState> {

	@Override
	public RoundTimeSavedState createFromParcel(Parcel in) {
		return new RoundTimeSavedState(in);
	}

	@Override
	public RoundTimeSavedState[] newArray(int size) {
		return new RoundTimeSavedState[size];
	}
}
