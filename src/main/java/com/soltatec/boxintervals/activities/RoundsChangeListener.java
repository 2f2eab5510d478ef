package com.soltatec.boxintervals.activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.preference.Preference;
import android.util.Log;

import com.soltatec.boxintervals.db.RoundUris;
import com.soltatec.boxintervals.db.SessionUris;

/**
 * Saves a new round count to the session row. When the session has per-round rows, it also adds or
 * removes rows so they match the new count.
 */
class RoundsChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsActivity activity;

    RoundsChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.roundsPref.setSummary(newValue.toString());
        //change the correspondant data in data base
        ContentValues values = new ContentValues();
        values.put("number_rounds", Integer.valueOf(newValue.toString()));
        activity.getContentResolver().update(SessionUris.getSessionUri(), values,
                "_id = ?", activity.sessionIdArgs);
        Cursor lCustomRounds = activity.getContentResolver().query(RoundUris.getRoundUri(), null,
                "session_id = ?",
                activity.sessionIdArgs, "number_rounds ASC");
        Log.d("myTag", "Numbre of roundschange CustomRounds =" + lCustomRounds.getCount() + "; newRounds=" + newValue.toString());
        // Without per-round rows, only the session count changes and no round rows are created.
        if (lCustomRounds.moveToFirst()) {
            Log.d("myTag", "Numbre of roundschange CustomRounds EXIST");
            int existRounds, newRounds;
            // Rows are taken to be numbered 1..count, so the count equals the last round number.
            existRounds = lCustomRounds.getCount();
            newRounds = Integer.valueOf(newValue.toString());
            if (newRounds > existRounds) {
                //if newRounds value is greater then ones, in db , i.e. if some of rounds have diferent settings
                //we should add another CustomRounds paramet to database with other  time settings
                //find out rest and round time
                Cursor lSesionCurosr = activity.getContentResolver().query(SessionUris.getSessionUri(),
                        null, "_id = ?", activity.sessionIdArgs, null);
                lSesionCurosr.moveToFirst();
                int roundTime = lSesionCurosr.getInt(lSesionCurosr.getColumnIndexOrThrow("round_time"));
                int restTime = lSesionCurosr.getInt(lSesionCurosr.getColumnIndexOrThrow("rest_time"));
                //insert the extra rounds to the db
                //with the session's round and rest time
                for (int counter = existRounds + 1; counter <= newRounds; ++counter) {
                    ContentValues lContentrey = new ContentValues();
                    lContentrey.put("session_id", activity.sessionIdArgs[0]);
                    lContentrey.put("round_time", roundTime);
                    lContentrey.put("rest_time", restTime);
                    lContentrey.put("number_rounds", counter);
                    Log.d("myTag", "\u0421urrent additional round = " + counter);
                    activity.getContentResolver().insert(RoundUris.getRoundUri(), lContentrey);
                }
                lSesionCurosr.close();
            } else if (newRounds < existRounds) {
                //if number of rounds is reduced - so some old round sets more then new value need to be removed
                String[] lString = {activity.sessionIdArgs[0], String.valueOf(newRounds)};
                // For example, going from 5 rows to 2 deletes rows 3, 4 and 5.
                activity.getContentResolver().delete(RoundUris.getRoundUri(),
                        "session_id = ? and number_rounds > ?",
                        lString);
            }
        }
        lCustomRounds.close();
        // Returning true lets the preference keep the new value.
        return true;
    }
}
