/*
 * Opens SessionListActivity for a result when the session preference is clicked, using request
 * code 3, a code none of the sound preferences use; returning true marks the click as handled.
 */
package com.soltatec.boxintervals.activities;

import android.content.Intent;
import android.preference.Preference;

class SessionPrefClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity activity;

    SessionPrefClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivityForResult(new Intent(activity, SessionListActivity.class),
                3);
        return true;
    }
}
