package com.soltatec.boxintervals.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.soltatec.boxintervals.activities.SettingsActivity;

/**
 * Row of the current session; its summary is the session name and a click opens the session
 * list through the listener that SettingsActivity sets.
 */
public class SessionPref extends Preference {
	SettingsActivity activity;

	public SessionPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(SettingsActivity activity) {
		this.activity = activity;
	}
}
