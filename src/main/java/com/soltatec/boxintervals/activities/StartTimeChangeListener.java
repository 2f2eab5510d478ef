/*
 * Saves a new start time for the current session. The picker text becomes the summary,
 * TimeFormatter.parseDuration converts it, and the result is written to the start_working_time
 * column of the session row whose id SettingsActivity keeps in sessionIdArgs.
 */
package com.soltatec.boxintervals.activities;

import android.content.ContentValues;
import android.preference.Preference;

import com.soltatec.boxintervals.TimeFormatter;
import com.soltatec.boxintervals.db.SessionUris;

class StartTimeChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsActivity activity;

    StartTimeChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.startTimePref.setSummary(newValue.toString());
        ContentValues values = new ContentValues();
        values.put("start_working_time", TimeFormatter.parseDuration(newValue.toString()));
        activity.getContentResolver().update(SessionUris.getSessionUri(), values,
                "_id = ?", activity.sessionIdArgs);
        // Returning true lets the preference keep the new value as well.
        return true;
    }
}
