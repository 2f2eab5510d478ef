/*
 * Parcelable state for RoundTimePref that records whether its dialog was open and holds the
 * dialog's saved Bundle. The fields are read in the same order they are written, after the
 * superclass data.
 */
package com.soltatec.boxintervals.preferences;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

class RoundTimeSavedState extends Preference.BaseSavedState {
	boolean dialogShowing;
	Bundle dialogState;

	public RoundTimeSavedState(Parcel source) {
		super(source);
		// A 1 means the dialog was open; any other int reads as closed.
		dialogShowing = (source.readInt() == 1);
		dialogState = source.readBundle();
	}

	public RoundTimeSavedState(Parcelable superState) {
		super(superState);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(dialogShowing ? 1 : 0);
		dest.writeBundle(dialogState);
	}

	/**
	 * Android's parcel reader looks up this static CREATOR to rebuild instances.
	 */
	public static final Parcelable.Creator CREATOR = new RoundTimeStateCreator();
}
