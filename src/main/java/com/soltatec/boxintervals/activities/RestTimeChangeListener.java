/*
 * Applies a new uniform rest time to the current session. It updates the summary and the session
 * row's rest_time column, deletes every custom per-round row of that session, and then refills the
 * round time summary from the session row.
 */
package com.soltatec.boxintervals.activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.preference.Preference;

import com.soltatec.boxintervals.TimeFormatter;
import com.soltatec.boxintervals.db.RoundUris;
import com.soltatec.boxintervals.db.SessionUris;

class RestTimeChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsActivity activity;

    RestTimeChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.restTimePref.setSummary(newValue.toString());
        //change correcpondant fild in database
        ContentValues values = new ContentValues();
        values.put("rest_time", TimeFormatter.parseDuration(newValue.toString()));
        activity.getContentResolver().update(SessionUris.getSessionUri(), values,
                "_id = ?", activity.sessionIdArgs);
        // Deleting the session's custom rounds makes the uniform round and rest times apply to all
        // rounds again, and any per-round times set before are lost.
        activity.getContentResolver().delete(RoundUris.getRoundUri(),
                "session_id = ?", activity.sessionIdArgs);
        //read the round time back from the db and show it
        Cursor lSesionCurosr = activity.getContentResolver().query(SessionUris.getSessionUri(),
                null, "_id = ?", activity.sessionIdArgs, null);
        lSesionCurosr.moveToFirst();
        // While custom rounds existed, onResume put the custom-time label on the round time
        // preference too, so its real value is read back and shown here.
        int lTime = lSesionCurosr.getInt(lSesionCurosr.getColumnIndexOrThrow("round_time"));
        activity.roundTimePref.setSummary(TimeFormatter.formatDuration(lTime));
        lSesionCurosr.close();
        return true;
    }
}
