/*
 * Changes the active session when the user picks a profile in the spinner. The selected item's
 * text is looked up in sessionIds, the resulting id is stored in AppPreferences, and loadSession
 * reloads the screen.
 */
package com.soltatec.boxintervals.activities;

import android.view.View;
import android.widget.AdapterView;

import com.soltatec.boxintervals.AppPreferences;

class SessionSpinnerListener implements AdapterView.OnItemSelectedListener {
    
    final MainActivity activity;
    
    SessionSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Spinner автоматически вызывает onItemSelected при создании.
        if (!activity.spinnerInitialized) {
            // The first call only sets the flag, so the selection made while the spinner is filled
            // does not reload the session.
            activity.spinnerInitialized = true;
        } else {
            String key = activity.sessionSpinner.getSelectedItem().toString();
            
            // Установить текущую активную сессию в AppPreferences.
            int session = activity.sessionIds.get(key);
            AppPreferences prefs = AppPreferences.getInstance();
            prefs.setSession(session);

            activity.loadSession();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
