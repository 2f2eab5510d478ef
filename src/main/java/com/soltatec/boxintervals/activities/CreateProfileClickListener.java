/*
 * Handles the create button of the new-profile dialog. It inserts a session row with the typed
 * name and fixed default settings. It then reads the _id of the last row in a fresh session query
 * and makes it the active session in AppPreferences. Finally it reloads the profile list and
 * closes the dialog. An empty name only shows a toast and leaves the dialog open.
 */
package com.soltatec.boxintervals.activities;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.db.SessionUris;
import com.soltatec.boxintervals.paid.R;

class CreateProfileClickListener implements View.OnClickListener {
    
    final NewProfileDialog dialog;
    final EditText nameField;

    CreateProfileClickListener(NewProfileDialog newProfileDialog, EditText nameField) {
        this.dialog = newProfileDialog;
        this.nameField = nameField;
    }
    
    @Override
    public void onClick(View view) {
        String inputString = nameField.getText().toString();
        // Only a truly empty name is refused. A name made of spaces passes, because the text is
        // not trimmed.
        if ( !inputString.equalsIgnoreCase("") ) {
            ContentValues cv = new ContentValues();
            cv.put("session_name", inputString);
            cv.put("number_rounds", 4);
            cv.put("round_time", 180);
            cv.put("rest_time", 60);
            cv.put("warning_time", 10);
            cv.put("alert_period", 0);
            cv.put("start_working_time", 5);
            cv.put("end_working_time", 1);
            dialog.sessionListActivity.getContentResolver().insert(SessionUris.getSessionUri(), cv);

            Cursor cursor = dialog.sessionListActivity.getContentResolver().query(SessionUris.getSessionUri(), null, null, null, null);
            // The new profile's id is taken from the last row of an unfiltered, unsorted query,
            // which is where the freshly inserted row is expected to appear.
            cursor.moveToLast(); // установить курсор на последнюю запись
            int lastId = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();

            AppPreferences prefs = AppPreferences.getInstance();
            prefs.setSession(lastId);
            // Перезагрузить список профилей.
            dialog.sessionListActivity.getLoaderManager().restartLoader(0, null, dialog.sessionListActivity);
            dialog.getDialog().dismiss();
        } else {
            Toast.makeText(dialog.getActivity(), R.string.new_dialog_empty_name, Toast.LENGTH_LONG).show();
        }
    }
    
}
