/*
 * Tests the app's content provider and database helper through the resolver from AppTestCase: the
 * default sessions, insert, query, update and delete on the session and round URIs with
 * selections, MIME types, refusal of unknown paths and duplicate names, and the upgrade of a
 * version-1 file. Each provider test expects to start from exactly the three default sessions and
 * an empty Rounds table.
 */
package com.soltatec.boxintervals.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.soltatec.boxintervals.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DataProviderTest extends AppTestCase {

    @Test
    public void newInstallHasTheThreeDefaultSessions() {
        // Rows are checked by index i, so this relies on the cursor returning the defaults in
        // insertion order.
        Cursor c = resolver().query(SessionUris.getSessionUri(), null, null, null, null);
        assertEquals(3, c.getCount());
        String[] names = {"classic boxing", "amateur boxing", "mma"};
        int[][] times = {{12, 180, 60}, {4, 120, 60}, {5, 300, 60}};
        for (int i = 0; c.moveToNext(); i++) {
            assertEquals(names[i], c.getString(c.getColumnIndex("session_name")));
            assertEquals(times[i][0], c.getInt(c.getColumnIndex("number_rounds")));
            assertEquals(times[i][1], c.getInt(c.getColumnIndex("round_time")));
            assertEquals(times[i][2], c.getInt(c.getColumnIndex("rest_time")));
            // The last four columns hold the same values in all three defaults.
            assertEquals(10, c.getInt(c.getColumnIndex("warning_time")));
            assertEquals(0, c.getInt(c.getColumnIndex("alert_period")));
            assertEquals(5, c.getInt(c.getColumnIndex("start_working_time")));
            assertEquals(1, c.getInt(c.getColumnIndex("end_working_time")));
        }
        c.close();
    }

    @Test
    public void roundsAreInsertedQueriedUpdatedAndDeletedWithSelections() {
        // The returned URIs end in 1, 2, 3, which holds only if Rounds starts empty and ids count
        // up from 1.
        for (int round = 1; round <= 3; round++) {
            ContentValues cv = new ContentValues();
            cv.put("session_id", 2);
            cv.put("number_rounds", round);
            cv.put("round_time", 100 + round);
            cv.put("rest_time", 30);
            Uri uri = resolver().insert(RoundUris.getRoundUri(), cv);
            assertEquals("content://com.soltatec.boxintervals.paid/round/" + round, uri.toString());
        }
        String[] session = {"2"};
        ContentValues rest = new ContentValues();
        rest.put("rest_time", 45);
        // Both placeholders narrow the update to round 2 of session 2, so exactly one row changes.
        assertEquals(1, resolver().update(RoundUris.getRoundUri(), rest,
                "session_id = ? and number_rounds = ?", new String[] {"2", "2"}));
        // With DESC the positions 0, 1, 2 hold rounds 3, 2, 1, so position 1 is round 2:
        // round_time 100 + 2 = 102 and the updated rest_time 45.
        Cursor c = resolver().query(RoundUris.getRoundUri(), new String[] {"round_time", "rest_time"},
                "session_id = ?", session, "number_rounds DESC");
        assertEquals(3, c.getCount());
        c.moveToPosition(1);
        assertEquals(102, c.getInt(0));
        assertEquals(45, c.getInt(1));
        c.close();
        // Rounds 2 and 3 match "> 1", giving a count of 2 and leaving only round 1.
        assertEquals(2, resolver().delete(RoundUris.getRoundUri(), "session_id = ? and number_rounds > ?",
                new String[] {"2", "1"}));
        assertEquals(1, resolver().query(RoundUris.getRoundUri(), null, "session_id = ?", session, null).getCount());

        ContentValues name = new ContentValues();
        name.put("session_name", "pro boxing");
        // Session 1 is renamed and session 3 removed, so two sessions remain.
        assertEquals(1, resolver().update(SessionUris.getSessionUri(), name, "_id = ?", new String[] {"1"}));
        assertEquals(1, resolver().delete(SessionUris.getSessionUri(), "_id = ?", new String[] {"3"}));
        c = resolver().query(SessionUris.getSessionUri(), null, null, null, null);
        assertEquals(2, c.getCount());
        // The first row is expected to be _id 1, the renamed one.
        c.moveToFirst();
        assertEquals("pro boxing", c.getString(c.getColumnIndex("session_name")));
        c.close();
    }

    @Test
    public void eachPathHasItsTypeAndAnUnknownPathIsRefused() {
        assertEquals("vnd.android.cursor.dir/vnd.com.soltatec.boxintervals.paid.session",
                resolver().getType(SessionUris.getSessionUri()));
        assertEquals("vnd.android.cursor.dir/vnd.com.soltatec.boxintervals.paid.round",
                resolver().getType(RoundUris.getRoundUri()));
        // "profile" is appended under the provider's base URI, a path neither the session nor the
        // round URI uses.
        Uri unknown = DataContract.contentUri.buildUpon().appendPath("profile").build();
        try {
            resolver().query(unknown, null, null, null, null);
            fail("an unknown path was answered");
        } catch (IllegalArgumentException expected) {
            // The refusal message must name the rejected path segment.
            assertTrue(expected.getMessage().contains("profile"));
        }
    }

    @Test
    public void aSecondSessionWithAUsedNameIsRefused() {
        ContentValues cv = new ContentValues();
        // "mma" is already a default name, and session_name is UNIQUE (as in the version-1 schema
        // below).
        cv.put("session_name", "mma");
        cv.put("number_rounds", 3);
        cv.put("round_time", 60);
        cv.put("rest_time", 30);
        cv.put("warning_time", 0);
        cv.put("alert_period", 0);
        cv.put("start_working_time", 0);
        cv.put("end_working_time", 0);
        Uri uri = resolver().insert(SessionUris.getSessionUri(), cv);
        // The insert does not throw: the refusal shows as a URI whose last segment is -1, and the
        // session count stays at 3.
        assertEquals("-1", uri.getLastPathSegment());
        assertEquals(3, resolver().query(SessionUris.getSessionUri(), null, null, null, null).getCount());
    }

    @Test
    public void aVersionOneDatabaseUpgradesWithAnEmptyRoundsTableAndItsSessionsKept() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The file is deleted first so that no database left by an earlier test changes what is
        // built here.
        context.deleteDatabase("mall.db");
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mall.db"), null);
        // Only the Sessions table exists at version 1, and there is no Rounds table.
        v1.execSQL("create table Sessions(_id INTEGER NOT NULL, session_name TEXT NOT NULL UNIQUE,"
                + " number_rounds INTEGER NOT NULL, round_time INTEGER NOT NULL, rest_time INTEGER NOT NULL,"
                + " warning_time INTEGER NOT NULL, alert_period INTEGER NOT NULL,"
                + " start_working_time INTEGER NOT NULL, end_working_time INTEGER NOT NULL, PRIMARY KEY(_id));");
        // The values follow the column order of the create statement above.
        v1.execSQL("insert into Sessions values (1, 'old session', 6, 150, 45, 5, 0, 3, 0)");
        v1.setVersion(1);
        v1.close();

        // Opening through DatabaseHelper must bring the file to version 2, keep the old row and
        // add Rounds.
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        assertEquals(2, db.getVersion());
        Cursor sessions = db.query("Sessions", null, null, null, null, null, null);
        assertEquals(1, sessions.getCount());
        sessions.moveToFirst();
        assertEquals("old session", sessions.getString(sessions.getColumnIndex("session_name")));
        Cursor rounds = db.query("Rounds", null, null, null, null, null, null);
        assertEquals(0, rounds.getCount());
        // getColumnIndex gives -1 for a missing column, so this proves Rounds was created with
        // session_id.
        assertFalse(rounds.getColumnIndex("session_id") < 0);
        db.close();
    }
}
