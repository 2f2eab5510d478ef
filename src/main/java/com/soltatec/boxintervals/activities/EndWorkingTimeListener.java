/*
 * Writes the settings-screen checkbox for the end_working_time column into the session row
 * selected by the activity's sessionIdArgs. Checked is stored as 1 and unchecked as 0.
 */
package com.soltatec.boxintervals.activities;

import android.content.ContentValues;
import android.preference.Preference;
import android.util.Log;

import com.soltatec.boxintervals.db.SessionUris;

class EndWorkingTimeListener implements Preference.OnPreferenceChangeListener {
    
    final SettingsActivity activity;

    EndWorkingTimeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ContentValues cv = new ContentValues();
        Log.d("myTag", "CHECK BOX VAL = " + newValue.toString());
        // The cast expects a Boolean, as a checkbox preference delivers. Returning true lets the
        // preference keep the new value.
        Boolean isCheckBoxSelected = (Boolean) newValue;
        cv.put("end_working_time", isCheckBoxSelected ? 1 : 0);
        activity.getContentResolver().update(SessionUris.getSessionUri(), cv, "_id = ?", activity.sessionIdArgs);
        return true;
    }
    
}
