/*
 * Runs when the user confirms deleting a profile. It maps the list position given at construction
 * to a session _id, then deletes that row and reloads the profile list. The currently active
 * session is refused with a toast instead.
 */
package com.soltatec.boxintervals.activities;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.db.SessionUris;
import com.soltatec.boxintervals.paid.R;

class DeleteProfileClickListener implements DialogInterface.OnClickListener {
    
    final SessionLongClickListener owner;
    final int position;

    DeleteProfileClickListener(SessionLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int num; // _id выбранного профиля

        Cursor cursor = owner.activity.getContentResolver().query(SessionUris.getSessionUri(), null, null, null, null);
        // The position is turned into an id by moving a new query cursor to the same index, so the
        // query must return rows in the order the list shows them.
        cursor.moveToPosition(position);
        num = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.close();

        String[] args = { String.valueOf(num) };

        // Comparing against the stored active session keeps the profile in use from ever being
        // deleted.
        if (num == AppPreferences.getInstance().getSession()) {
            Toast.makeText(owner.activity, R.string.this_profile_use_now, Toast.LENGTH_LONG).show();
        } else {
            owner.activity.getContentResolver().delete(SessionUris.getSessionUri(), "_id = ?", args);
            // Перезагрузить список профилей.
            owner.activity.getLoaderManager().restartLoader(0, null, owner.activity);
        }
    }
    
}
