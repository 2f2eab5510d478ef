/*
 * Checks the session list screen under Robolectric. It covers the rows shown for each stored
 * session and the drag handle marking the current one. It also covers choosing a session by tap,
 * deleting by long press with the current session protected, creating a named session with
 * defaults, and leaving without a result. Rows are read from the list's child views and sessions
 * from the content provider, so each check compares screen and database. The starting data holds
 * classic boxing, amateur boxing and mma, in that order, as the names checks show.
 */
package com.soltatec.boxintervals.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.AppTestCase;
import com.soltatec.boxintervals.db.SessionUris;
import com.soltatec.boxintervals.paid.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionListActivityTest extends AppTestCase {

    private ActivityController<SessionListActivity> controller;
    private SessionListActivity activity;

    private void open() {
        controller = Robolectric.buildActivity(SessionListActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private View row(int i) {
        // getChildAt counts only laid-out children, so i equals the list position only while the
        // first row is at the top, as with the few rows here.
        return activity.listView.getChildAt(i);
    }

    private String text(int i, int id) {
        return ((TextView) row(i).findViewById(id)).getText().toString();
    }

    private boolean handleShown(int i) {
        return row(i).findViewById(R.id.drag_handle).getVisibility() == View.VISIBLE;
    }

    /**
     * Joins every stored session name in the provider's order, each followed by ';', so deletions
     * can be checked against one string; the cursor is closed before returning.
     */
    private String names() {
        StringBuilder s = new StringBuilder();
        Cursor c = resolver().query(SessionUris.getSessionUri(), null, null, null, null);
        while (c.moveToNext()) {
            s.append(c.getString(c.getColumnIndex("session_name"))).append(';');
        }
        c.close();
        return s.toString();
    }

    /**
     * Long-presses a row and returns the dialog that follows, failing unless its title is the
     * delete question.
     */
    private AlertDialog longPress(int i) {
        assertTrue(row(i).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_profile), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /**
     * Opens the new-session dialog from the menu, types the name and presses create; the fragment
     * is returned so tests can see whether its dialog was dismissed.
     */
    private DialogFragment typeNewName(String name) {
        shadowOf(activity).clickMenuItem(R.id.action_new_session);
        idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.etProfileName)).setText(name);
        dialog.getView().findViewById(R.id.bCreateNew).performClick();
        idle();
        return dialog;
    }

    @Test
    public void listShowsEverySessionWithRoundsAndTimesAndTheHandleOnlyOnTheCurrent() {
        open();
        assertEquals(3, activity.listView.getChildCount());
        assertEquals("classic boxing", text(0, R.id.tvTitle));
        // The description holds the round count and the mm:ss round and rest times, e.g. 12 rounds
        // with 180 s and 60 s.
        assertEquals("12 rounds round 03:00, rest 01:00", text(0, R.id.tvDescription));
        assertEquals("mma", text(2, R.id.tvTitle));
        assertEquals("5 rounds round 05:00, rest 01:00", text(2, R.id.tvDescription));
        assertTrue(handleShown(0));
        assertFalse(handleShown(1));
        assertFalse(handleShown(2));
    }

    @Test
    public void tappingARowMakesItCurrentAndTheListShowsIt() {
        open();
        // Tapping mma makes session 3 current, and the list redraws so the handle moves from row 0
        // to row 2.
        assertTrue(row(2).performClick());
        idle();
        assertEquals(3, AppPreferences.getInstance().getSession());
        assertFalse(handleShown(0));
        assertTrue(handleShown(2));
    }

    @Test
    public void yesOnALongPressDeletesThatSession() {
        open();
        // Row 1 is amateur boxing; after yes it is gone from the provider and the list, and mma
        // moves up to row 1.
        longPress(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("classic boxing;mma;", names());
        assertEquals(2, activity.listView.getChildCount());
        assertEquals("mma", text(1, R.id.tvTitle));
    }

    @Test
    public void theCurrentSessionIsNotDeletedAndCancelClosesTheQuestion() {
        open();
        // Yes on the current session only shows a toast, and cancel on another row closes the
        // dialog; the names show that nothing was deleted.
        longPress(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.this_profile_use_now), ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = longPress(2);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("classic boxing;amateur boxing;mma;", names());
    }

    @Test
    public void aNamedNewSessionIsCreatedWithTheDefaultsAndMadeCurrent() {
        open();
        DialogFragment dialog = typeNewName("sparring");
        Cursor c = resolver().query(SessionUris.getSessionUri(), null, "session_name = ?",
                new String[] {"sparring"}, null);
        assertTrue(c.moveToFirst());
        // Defaults in column order: 4 rounds, 180 s round, 60 s rest, 10 s warning, no alert
        // period, 5 s start countdown and end_working_time set to 1.
        int[] expected = {4, 180, 60, 10, 0, 5, 1};
        String[] columns = {"number_rounds", "round_time", "rest_time", "warning_time",
                "alert_period", "start_working_time", "end_working_time"};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(columns[i], expected[i], c.getInt(c.getColumnIndex(columns[i])));
        }
        assertEquals(c.getInt(c.getColumnIndex("_id")), AppPreferences.getInstance().getSession());
        c.close();
        // A null getDialog shows the fragment's dialog was dismissed once the session was created.
        assertNull(dialog.getDialog());
        assertEquals("sparring", text(3, R.id.tvTitle));
        assertTrue(handleShown(3));
        assertFalse(handleShown(0));
    }

    @Test
    public void anEmptyNameIsRefused() {
        open();
        // An empty name gives a toast, stores nothing and leaves the dialog open for another try.
        DialogFragment dialog = typeNewName("");
        assertEquals(activity.getString(R.string.new_dialog_empty_name), ShadowToast.getTextOfLatestToast());
        assertEquals("classic boxing;amateur boxing;mma;", names());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void upAndBackReturnToSettingsWithoutAResult() {
        open();
        // Up and back both finish with RESULT_CANCELED, and up also leaves no result intent; open
        // runs again because the first activity is already finishing.
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
