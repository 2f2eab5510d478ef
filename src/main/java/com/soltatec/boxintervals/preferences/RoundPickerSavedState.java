package com.soltatec.boxintervals.preferences;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * Carries the dialog-showing flag and the dialog's Bundle with the preference's saved state.
 */
class RoundPickerSavedState extends Preference.BaseSavedState {
	boolean dialogShowing;
	Bundle dialogState;

	public RoundPickerSavedState(Parcel source) {
		super(source);
		dialogShowing = (source.readInt() == 1);
		dialogState = source.readBundle();
	}

	public RoundPickerSavedState(Parcelable superState) {
		super(superState);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(dialogShowing ? 1 : 0);
		dest.writeBundle(dialogState);
	}

	public static final Parcelable.Creator CREATOR = new RoundPickerStateCreator();
}
