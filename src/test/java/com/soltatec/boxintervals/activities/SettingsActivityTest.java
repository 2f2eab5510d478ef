/*
 * Exercises the settings screen under Robolectric. Preference rows show session 1's values and
 * write picked values back to its provider row, and these picks keep or remove per-round rows.
 * Other tests cover the links to the session list and the per-round editor, and four sound lists
 * that take a built-in sound or a picked audio file. The proximity option and picker dialogs that
 * survive recreation are checked too. Helpers tap preferences through the list view, turn picker
 * wheels, feed chooser results through AudioFiles and play through SoundPlayer, so each test
 * checks the screen, the stored values and what the workout plays.
 */
package com.soltatec.boxintervals.activities;

import android.app.*;
import android.content.*;
import android.database.*;
import android.hardware.*;
import android.media.SoundPool;
import android.net.Uri;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soltatec.boxintervals.*;
import com.soltatec.boxintervals.db.*;
import com.soltatec.boxintervals.paid.R;
import com.soltatec.boxintervals.preferences.MyListPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.util.*;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTestCase {

    static final String MUSIC = "/sdcard/Music/";
    ActivityController<SettingsActivity> controller;
    SettingsActivity activity;
    MyListPref[] lists;

    /** The host's side of a picked file: its _data is a file in MUSIC. */
    public static class AudioFiles extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns one row whose single column holds MUSIC plus the URI's last segment, the name
         * the test put in the result.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A file named nopath... comes from a provider without the _data column.
            String name = uri.getLastPathSegment();
            MatrixCursor c = new MatrixCursor(new String[] {name.startsWith("nopath") ? "_display_name" : "_data"});
            c.addRow(new Object[] {MUSIC + name});
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Builds a fresh activity and records the four sound lists in the order ownPaths and play use,
     * so index i means the same sound in all three.
     */
    void start() {
        activity = (controller = Robolectric.buildActivity(SettingsActivity.class).setup()).get();
        idle();
        lists = new MyListPref[] {activity.roundSoundPref, activity.restEndWarningPref,
                activity.alertSoundPref, activity.warningSoundPref};
    }

    /**
     * Scans positions until it meets this very preference object; the loop has no upper bound, so
     * the preference must be in the list.
     */
    int position(Preference pref) {
        for (int i = 0; ; i++) if (activity.getListView().getItemAtPosition(i) == pref) return i;
    }

    void tap(Preference pref) {
        ListView list = activity.getListView();
        int i = position(pref);
        // performItemClick takes the child view relative to the first visible row, hence the
        // offset, plus the absolute position; idling lets whatever the click opens come up.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
        idle();
    }

    /** Turns the picker's wheels (rounds, or minutes and seconds) and presses Ok. */
    void pick(Preference pref, int... items) {
        tap(pref);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One item drives the round wheel, two drive minutes then seconds; items are wheel
        // indexes, e.g. {25, 59} reads 25:59.
        int[] wheels = items.length == 1 ? new int[] {R.id.wvRound} : new int[] {R.id.wvMin, R.id.wvSec};
        for (int i = 0; i < items.length; i++) ((WheelView) dialog.findViewById(wheels[i])).setCurrentItem(items[i]);
        dialog.findViewById(R.id.bOk).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    static String[] ownPaths() {
        AppPreferences p = AppPreferences.getInstance();
        return new String[] {p.getRoundOwnSoundPath(), p.getBeforeRestEndOwnSoundPath(),
                p.getAlertOwnSoundPath(), p.getBeforeRondEndOwnSoundPath()};
    }

    /** Plays list i's sound as the workout does (-1: none). */
    static ShadowSoundPool play(int i) throws Exception {
        // Clears the pool's record first so the returned shadow shows only what this call plays;
        // with -1 nothing plays and a cleared pool is returned.
        ShadowSoundPool pool = shadowOf((SoundPool) getStatic(SoundPlayer.class, "soundPool"));
        pool.clearPlayed();
        SoundPlayer player = SoundPlayer.getInstance(getApplication());
        if (i == 0) player.playRound(1);
        if (i == 1) player.playRestEndWarning(1);
        if (i == 2) player.playAlert(1);
        if (i == 3) player.playWarning(1);
        return pool;
    }

    /**
     * Opens a sound list and clicks the given row of its list dialog; row 0 is the row that starts
     * the file chooser, as choose relies on.
     */
    void tapSound(MyListPref list, int row) {
        tap(list);
        ((AlertDialog) list.getDialog()).getListView().performItemClick(null, row, row);
        idle();
    }

    /**
     * Taps row 0, which must start a chooser for result wrapping a get-content request for audio.
     * It then returns the given result: for a name, an intent whose data is a content URI served
     * by AudioFiles, otherwise no data.
     */
    void choose(MyListPref list, String name, int result) {
        tapSound(list, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(get.getAction().equals(Intent.ACTION_GET_CONTENT) && get.getType().startsWith("audio/"));
        Intent data = name == null ? null : new Intent().setData(Uri.parse("content://test.audio/" + name));
        shadowOf(activity).receiveResult(chooser, result, data);
        idle();
    }

    /**
     * Gives the MUSIC path that AudioFiles reports as a DataSource, the key ShadowMediaPlayer uses
     * for media info and exceptions.
     */
    static DataSource file(String name) {
        return DataSource.toDataSource(getApplication(), Uri.parse(MUSIC + name));
    }

    void pickFile(MyListPref list, String name, int millis) {
        // Registers AudioFiles under the test.audio authority and gives the file its duration in
        // ms before delivering it as the chosen file.
        Robolectric.setupContentProvider(AudioFiles.class, "test.audio");
        ShadowMediaPlayer.addMediaInfo(file(name), new ShadowMediaPlayer.MediaInfo(millis, 0));
        choose(list, name, Activity.RESULT_OK);
    }

    static int session(String column) {
        // The result of moveToFirst is ignored, so session 1 must exist for getInt to read its
        // row.
        Cursor c = resolver().query(SessionUris.getSessionUri(), null, "_id = 1", null, null);
        c.moveToFirst();
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    static Cursor rounds() {
        return resolver().query(RoundUris.getRoundUri(), null, "session_id = 1", null, "number_rounds");
    }

    static void insertRounds() {
        // Adds per-round rows 1 to 3 for session 1, each with a 100 s round and a 30 s rest.
        for (int round = 1; round <= 3; round++) {
            ContentValues cv = new ContentValues();
            cv.put("session_id", 1); cv.put("number_rounds", round); cv.put("round_time", 100); cv.put("rest_time", 30);
            resolver().insert(RoundUris.getRoundUri(), cv);
        }
    }

    @Test
    public void rowsShowTheSessionAndTheirPickersWriteIt() {
        start();
        assertEquals("classic boxing", activity.sessionPref.getSummary());
        Preference[] rows = {activity.roundsPref, activity.roundTimePref, activity.restTimePref,
                activity.warningTimePref, activity.alertPeriodPref, activity.startTimePref};
        String[] shown = {"12", "03:00", "01:00", "00:10", "00:00", "00:05"};
        // Wheel indexes and what they store: round index 49 gives 50 rounds, and times are stored
        // as total seconds, e.g. 25:59 is 25·60+59 = 1559 and 01:00 is 60.
        int[][] wheels = {{49}, {25, 59}, {0, 40}, {0, 15}, {1, 0}, {0, 7}};
        String[] picked = {"50", "25:59", "00:40", "00:15", "01:00", "00:07"};
        String[] columns = {"number_rounds", "round_time", "rest_time", "warning_time", "alert_period",
                "start_working_time"};
        int[] stored = {50, 1559, 40, 15, 60, 7};
        for (int i = 0; i < 6; i++) {
            assertEquals(shown[i], rows[i].getSummary());
            pick(rows[i], wheels[i]);
            assertEquals(picked[i], rows[i].getSummary());
            assertEquals(columns[i], stored[i], session(columns[i]));
        }
        // Setting times for a session without per-round rows must not create any.
        assertEquals("no per-round rows made", 0, rounds().getCount());
        // The rest-end check box writes end_working_time as 1 when checked and 0 when not.
        assertTrue(activity.restEndCheckBox.isChecked());
        tap(activity.restEndCheckBox);
        assertEquals(0, session("end_working_time"));
        tap(activity.restEndCheckBox);
        assertEquals(1, session("end_working_time"));
    }

    @Test
    public void perRoundRowsFollowTheCountAndGoWithATimeForAll() {
        insertRounds();
        start();
        // With per-round rows present, the round and rest time rows show the custom label instead
        // of a time.
        String custom = activity.getString(R.string.custom_time_for_rounds);
        assertEquals(custom, activity.roundTimePref.getSummary());
        assertEquals(custom, activity.restTimePref.getSummary());
        // Index 4 means 5 rounds, so two rows join the three, the new last one taking the
        // session's 180 s and 60 s; index 1 then cuts them to 2 rows.
        pick(activity.roundsPref, 4);
        Cursor c = rounds();
        assertEquals(5, c.getCount());
        c.moveToLast();
        assertEquals(180, c.getInt(c.getColumnIndex("round_time")));
        assertEquals(60, c.getInt(c.getColumnIndex("rest_time")));
        pick(activity.roundsPref, 1);
        assertEquals(2, rounds().getCount());
        // A time set for all rounds removes every per-round row, and the other time row shows its
        // session value again; the same holds for rest time after rows are inserted anew.
        pick(activity.roundTimePref, 3, 10);
        assertEquals(0, rounds().getCount());
        assertEquals("03:10", activity.roundTimePref.getSummary());
        assertEquals("01:00", activity.restTimePref.getSummary());
        insertRounds();
        pick(activity.restTimePref, 0, 50);
        assertEquals(0, rounds().getCount());
        assertEquals("00:50", activity.restTimePref.getSummary());
        assertEquals("03:10", activity.roundTimePref.getSummary());
    }

    @Test
    public void roundTimeButtonOpensCustomizeRounds() {
        start();
        ViewGroup row = (ViewGroup) activity.getListView().getChildAt(position(activity.roundTimePref));
        ((ViewGroup) row.findViewById(android.R.id.widget_frame)).getChildAt(0).performClick();
        assertEquals(CustomizeRoundsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sessionRowOpensTheListAndBackShowsTheNewSession() {
        start();
        tap(activity.sessionPref);
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SessionListActivity.class.getName(), opened.getComponent().getClassName());
        // The list is built from the intent settings sent, its row 2 (id 3, mma) tapped and back
        // pressed. Its result code and intent are handed to settings as the system would, and
        // after restart the summary must name mma.
        controller.pause().stop();
        SessionListActivity list = Robolectric.buildActivity(SessionListActivity.class, opened).setup().get();
        idle();
        list.listView.performItemClick(list.listView.getChildAt(2), 2, 3);
        list.onBackPressed();
        shadowOf(activity).receiveResult(opened, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        controller.restart().resume();
        assertEquals("mma", activity.sessionPref.getSummary());
    }

    @Test
    public void eachSoundListTakesAPickedFileOrATappedSoundAndTheWorkoutPlaysIt() throws Exception {
        start();
        for (int i = 0; i < 4; i++) {
            // Each list accepts a 15000 ms file, the limit itself, then shows its name, stores its
            // path and plays it by path.
            pickFile(lists[i], "bell" + i + ".mp3", 15000);
            assertEquals("bell" + i + ".mp3", lists[i].getSummary());
            assertEquals(MUSIC + "bell" + i + ".mp3", ownPaths()[i]);
            assertTrue(play(i).wasPathPlayed(MUSIC + "bell" + i + ".mp3"));
        }
        // Built-in rows per list and their raw sounds. Tapping one plays it at once and names it
        // in the summary from soundNames. It also clears that list's own file, while later lists
        // keep theirs.
        int[] rows = {5, 6, 8, 9};
        int[] raws = {R.raw.gong2, R.raw.mortalkombat, R.raw.overhere, R.raw.fatality};
        for (int i = 0; i < 4; i++) {
            ShadowSoundPool pool = play(-1);
            tapSound(lists[i], rows[i]);
            assertTrue(pool.wasResourcePlayed(raws[i]));
            assertEquals(SettingsActivity.soundNames[rows[i]], lists[i].getSummary());
            for (int j = 0; j < 4; j++) assertEquals(j <= i ? null : MUSIC + "bell" + j + ".mp3", ownPaths()[j]);
            assertTrue(play(i).wasResourcePlayed(raws[i]));
        }
    }

    @Test
    public void aPickedFileOver15sUnplayableOrWithoutPathIsRefused() {
        start();
        // 15001 ms is one over the limit and gives the duration toast, broken.mp3 fails when its
        // media is read, and nopath.mp3 has no _data column. Nothing is stored, and the summary
        // keeps the alert list's default, Rest End.
        pickFile(activity.alertSoundPref, "long.mp3", 15001);
        assertEquals(activity.getString(R.string.file_big_duration), ShadowToast.getTextOfLatestToast());
        ShadowMediaPlayer.addException(file("broken.mp3"), new java.io.IOException("cannot decode"));
        choose(activity.alertSoundPref, "broken.mp3", Activity.RESULT_OK);
        pickFile(activity.alertSoundPref, "nopath.mp3", 1000);
        assertNull(AppPreferences.getInstance().getAlertOwnSoundPath());
        assertEquals("Rest End", activity.alertSoundPref.getSummary());
    }

    @Test
    public void aCancelledPickStoresNothing() {
        start();
        // A cancelled chooser gives no data; the path stays null and the round list keeps Gong.
        choose(activity.roundSoundPref, null, Activity.RESULT_CANCELED);
        assertNull(AppPreferences.getInstance().getRoundOwnSoundPath());
        assertEquals("Gong", activity.roundSoundPref.getSummary());
    }

    @Test
    public void proximityCheckBoxOnlyWithTheSensor() {
        start();
        // Without a proximity sensor the option is absent; a second activity built after one is
        // added shows it, so the check happens when the screen is built.
        assertNull(activity.findPreference("chb_proximity_sensor"));
        shadowOf((SensorManager) getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        start();
        assertNotNull(activity.findPreference("chb_proximity_sensor"));
    }

    @Test
    public void upArrowClosesTheScreen() {
        start();
        assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOpenPickerComesBackOnRecreation() {
        start();
        // For each picker key, the dialog open before recreation is replaced by a new one that is
        // showing, so the open picker is restored; it is dismissed before the next key.
        for (String key : new String[] {"rounds", "timeRound", "timeRest"}) {
            tap(activity.findPreference(key));
            Dialog before = ShadowDialog.getLatestDialog();
            activity = controller.recreate().get();
            idle();
            Dialog after = ShadowDialog.getLatestDialog();
            assertNotSame(key, before, after);
            assertTrue(key, after.isShowing());
            after.dismiss();
        }
    }
}
