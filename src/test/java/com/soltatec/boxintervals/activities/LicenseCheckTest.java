/*
 * Runs the license-check screen under Robolectric and checks its one path. At launch a
 * not-licensed dialog shows and no other screen starts. Its negative button finishes the activity,
 * and its positive button opens the app's store page through a view intent. Each test builds a
 * fresh activity with launch and reads the dialog back with notLicensedDialog.
 */
package com.soltatec.boxintervals.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltatec.boxintervals.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LicenseCheckTest extends AppTestCase {

    /**
     * Builds the activity through its full start-up, then idles so work queued during start-up,
     * such as showing the dialog, has run before the checks.
     */
    private LicenseCheck launch() {
        LicenseCheck activity = Robolectric.buildActivity(LicenseCheck.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Fetches the most recent alert dialog and fails unless it is showing with the not-licensed
     * title, so every test also checks that the dialog is up.
     */
    private AlertDialog notLicensedDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Application Not Licensed", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void launchingShowsTheNotLicensedDialogAndNotTheMainScreen() {
        LicenseCheck activity = launch();
        AlertDialog dialog = notLicensedDialog();
        assertEquals(activity.getString(com.soltatec.boxintervals.paid.R.string.licensed_fault),
                shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitClosesTheApp() {
        LicenseCheck activity = launch();
        notLicensedDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyOpensTheAppsStorePage() {
        LicenseCheck activity = launch();
        notLicensedDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.soltatec.boxintervals.paid", intent.getDataString());
    }
}
