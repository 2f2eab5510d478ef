/*
 * Tests CustomizeRoundsActivity against a session with 3 rounds of 150 s and 45 s rest. The tests
 * check that opening stores one round row per round, that the time dialog edits a round or rest,
 * that the dialog survives recreation, and that round highlighting works. A round row for
 * session_id 1 is inserted first, so the round table is not empty when the screen opens.
 */
package com.soltatec.boxintervals.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.AppTestCase;
import com.soltatec.boxintervals.adapter.RoundsAdapter;
import com.soltatec.boxintervals.db.RoundUris;
import com.soltatec.boxintervals.dialog.TimePickerDialog;
import com.soltatec.boxintervals.paid.R;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CustomizeRoundsActivityTest extends AppTestCase {

    private int session;
    private ActivityController<CustomizeRoundsActivity> controller;

    @Before
    public void openScreen() {
        ContentValues other = new ContentValues();
        other.put("session_id", 1);
        other.put("number_rounds", 1);
        other.put("round_time", 100);
        other.put("rest_time", 20);
        resolver().insert(RoundUris.getRoundUri(), other);
        // 3 rounds of 150 s with 45 s rest, a 10 s warning, no alert, a 5 s start and an end
        // warning of 1.
        session = insertSession("sparring", 3, 150, 45, 10, 0, 5, 1);
        AppPreferences.getInstance().setSession(session);
        controller = Robolectric.buildActivity(CustomizeRoundsActivity.class).setup();
        // Lets the screen's loader deliver its rows before any test reads the list.
        idle();
    }

    @Test
    public void openingWritesOneRowPerRoundWithTheSessionTimesAndListsThem() {
        int[][] stored = rounds();
        assertEquals(3, stored.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, stored[i][0]);
            assertEquals(150, stored[i][1]);
            assertEquals(45, stored[i][2]);
        }
        ListView list = list();
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            // 150 s shows as 02:30 in every round's row.
            assertEquals((i + 1) + " Round", text(row, R.id.tvRoundNumber).trim());
            assertEquals("02:30", text(row, R.id.tvRoundTime));
        }
        assertEquals("Rest 00:45", text(list.getChildAt(0), R.id.tvRestTime));
        // The middle row still shows its rest, while the last round has none.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tvRestTime).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tvRestTime).getVisibility());
    }

    @Test
    public void okInTheDialogOfARoundOrARestUpdatesThatRowAndTheList() {
        TimePickerDialog dialog = open(1, R.id.llRoundTime);
        assertEquals("Round 2", text(dialog.getView(), R.id.tvTitle));
        // Wheels at 3 and 5 give 3 × 60 + 5 = 185 s for row index 1, which is round 2; round 1
        // keeps 150.
        ok(dialog, 3, 5);
        assertEquals(185, rounds()[1][1]);
        assertEquals(150, rounds()[0][1]);
        assertEquals("03:05", text(list().getChildAt(1), R.id.tvRoundTime));

        dialog = open(0, R.id.tvRestTime);
        assertEquals("Rest after round 1", text(dialog.getView(), R.id.tvTitle));
        // 1 min 10 s gives 70 s of rest after round 1.
        ok(dialog, 1, 10);
        assertEquals(70, rounds()[0][2]);
        assertEquals("Rest 01:10", text(list().getChildAt(0), R.id.tvRestTime));
    }

    @Test
    public void theDialogOpensAtTheRowsValueSoOkWithoutAChangeKeepsIt() {
        Cursor shown = ((RoundsAdapter) list().getAdapter()).getCursor();
        TimePickerDialog dialog = open(2, R.id.llRoundTime);
        // The wheels open at the stored 150 s split as 2 min 30 s.
        assertEquals(2, wheel(dialog, R.id.wvMin).getCurrentItem());
        assertEquals(30, wheel(dialog, R.id.wvSec).getCurrentItem());
        dialog.getView().findViewById(R.id.bOk).performClick();
        idle();
        assertNull(fragment());
        assertEquals(150, rounds()[2][1]);
        // The same cursor object proves that OK without a change caused no reload.
        assertSame(shown, ((RoundsAdapter) list().getAdapter()).getCursor());
    }

    @Test
    public void anOpenDialogKeepsTitleValueAndListenerWhenTheScreenIsRecreated() {
        TimePickerDialog dialog = open(1, R.id.tvRestTime);
        wheel(dialog, R.id.wvMin).setCurrentItem(1);
        wheel(dialog, R.id.wvSec).setCurrentItem(30);
        // The wheels moved to 1:30 before recreation must come back at 1:30, not at the stored 45
        // s.
        controller.recreate();
        idle();
        dialog = fragment();
        assertEquals("Rest after round 2", text(dialog.getView(), R.id.tvTitle));
        assertEquals(1, wheel(dialog, R.id.wvMin).getCurrentItem());
        assertEquals(30, wheel(dialog, R.id.wvSec).getCurrentItem());
        ok(dialog, 1, 40);
        // Still 3 rows, so the recreated screen added none; 1:40 gives 100 s of rest after round
        // 2.
        assertEquals(3, rounds().length);
        assertEquals(100, rounds()[1][2]);
        assertEquals("Rest 01:40", text(list().getChildAt(1), R.id.tvRestTime));
    }

    @Test
    public void setSelectionHighlightsARoundOrTheRestBeforeItInReadableColoursAndNoneClearsThem() {
        RoundsAdapter adapter = (RoundsAdapter) list().getAdapter();
        // Round 2, not its rest, maps to item 2 of the sequence round 1, rest 1, round 2 and so
        // on.
        adapter.setSelection(2, false);
        idle();
        assertLevels(0, 0, 1, 0, 0, 0);
        assertNotEquals(colour(list().getChildAt(0)), colour(list().getChildAt(1)));
        // With true the rest before that round is marked: round 3 gives item 3, and with false
        // item 4. Round 0 clears every level.
        adapter.setSelection(3, true);
        idle();
        assertLevels(0, 0, 0, 1, 0, 0);
        adapter.setSelection(3, false);
        idle();
        assertLevels(0, 0, 0, 0, 1, 0);
        adapter.setSelection(0, false);
        idle();
        assertLevels(0, 0, 0, 0, 0, 0);
    }

    @Test
    public void theUpArrowClosesTheScreenAfterATimeWasSet() {
        ok(open(0, R.id.llRoundTime), 2, 0);
        Activity activity = controller.get();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /** Levels of round 1, rest 1, round 2, ...; each background keeps its text readable. */
    private void assertLevels(int... levels) {
        // Item i lives in row i / 2; even items are the round background and odd items the rest
        // text, including the hidden rest of the last row.
        for (int i = 0; i < 6; i++) {
            View row = list().getChildAt(i / 2);
            View back = row.findViewById(i % 2 == 0 ? R.id.llRoundTime : R.id.tvRestTime);
            TextView text = (TextView) row.findViewById(i % 2 == 0 ? R.id.tvRoundTime : R.id.tvRestTime);
            assertEquals("item " + i, levels[i], back.getBackground().getLevel());
            float b = Color.luminance(((ColorDrawable) back.getBackground().getCurrent()).getColor());
            float t = Color.luminance(text.getCurrentTextColor());
            // WCAG contrast ratio: white on black gives (1 + 0.05) / (0 + 0.05) = 21, and 4.5 is
            // the least allowed.
            assertTrue("contrast of item " + i, (Math.max(b, t) + 0.05) / (Math.min(b, t) + 0.05) >= 4.5);
        }
    }

    private static int colour(View row) {
        // getCurrent gives the drawable the level-based background currently shows.
        return ((ColorDrawable) row.findViewById(R.id.llRoundTime).getBackground().getCurrent()).getColor();
    }

    private TimePickerDialog open(int row, int id) {
        // The click only queues the dialog; idle runs the fragment transaction so that fragment()
        // can find it.
        list().getChildAt(row).findViewById(id).performClick();
        idle();
        return fragment();
    }

    private void ok(TimePickerDialog dialog, int min, int sec) {
        wheel(dialog, R.id.wvMin).setCurrentItem(min);
        wheel(dialog, R.id.wvSec).setCurrentItem(sec);
        dialog.getView().findViewById(R.id.bOk).performClick();
        idle();
    }

    private TimePickerDialog fragment() {
        // Null once the dialog is closed.
        return (TimePickerDialog) controller.get().getFragmentManager().findFragmentByTag("dialog");
    }

    private static WheelView wheel(TimePickerDialog dialog, int id) {
        return (WheelView) dialog.getView().findViewById(id);
    }

    private ListView list() {
        return (ListView) controller.get().findViewById(R.id.rvRounds);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** number_rounds, round_time, rest_time of the session's rounds, in order. */
    private int[][] rounds() {
        // Ordered by number_rounds, so index 0 is round 1, and the columns sit at 0, 1 and 2 as
        // read below.
        Cursor c = resolver().query(RoundUris.getRoundUri(), new String[] {"number_rounds", "round_time", "rest_time"},
                "session_id = ?", new String[] {String.valueOf(session)}, "number_rounds");
        int[][] rows = new int[c.getCount()][];
        for (int i = 0; c.moveToNext(); i++) {
            rows[i] = new int[] {c.getInt(0), c.getInt(1), c.getInt(2)};
        }
        c.close();
        return rows;
    }
}
