/*
 * Drives the timer screen under Robolectric through whole workouts and checks what it shows, plays
 * and speaks at given moments. It covers the start countdown, round and rest phases, the warning
 * colour, alerts, pause, stop, per-round times, session choice, the return from settings, the
 * proximity start and voice output. Time is moved with advance, whose argument the assertions
 * treat as seconds. Checks read the screen's views, SoundPlayer's static sound pool or the last
 * text-to-speech instance. Each test opens a fresh activity through open, after any session or
 * preference it needs has been stored.
 */
package com.soltatec.boxintervals.activities;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.AppTestCase;
import com.soltatec.boxintervals.SoundPlayer;
import com.soltatec.boxintervals.db.RoundUris;
import com.soltatec.boxintervals.db.SessionUris;
import com.soltatec.boxintervals.paid.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * With voiceReady the last text-to-speech instance is told its init succeeded, so the screen
     * can speak; with false that callback never arrives, for tests that need no speech.
     */
    private void open(boolean voiceReady) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        if (voiceReady) {
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the main layout's background colour; the tests compare it with the work, warn, rest
     * and black colour resources to tell which phase is running.
     */
    private int colour() {
        return ((ColorDrawable) activity.findViewById(R.id.rlMain).getBackground()).getColor();
    }

    private int colour(int id) {
        return activity.getColor(id);
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Counts how often the pool played one raw resource; the pool comes from SoundPlayer's static
     * field and may still be null before any sound is loaded, which counts as zero plays.
     */
    private int played(int sound) throws Exception {
        SoundPool pool = (SoundPool) getStatic(SoundPlayer.class, "soundPool");
        return pool == null ? 0 : shadowOf(pool).getResourcePlaybacks(sound).size();
    }

    private List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    @Test
    public void classicBoxingRunsItsRoundsAndRestsToTheEnd() throws Exception {
        // Session at start: 12 rounds of 03:00 work and 01:00 rest, so one round plus its rest is
        // 240 s.
        open(true);
        assertEquals("03:00", text(R.id.tvTime));
        assertEquals("Round 1/12", text(R.id.tvRound));
        assertEquals("Work 03:00", text(R.id.tvWork));
        assertEquals("Rest 01:00", text(R.id.tvRest));

        press(R.id.bStart);
        assertEquals("Pause", text(R.id.bStart));
        // One second into the start countdown it reads 00:04, so the countdown lasts 5 s.
        advance(1);
        assertEquals("00:04", text(R.id.tvTime));
        advance(3);
        assertEquals(View.GONE, activity.findViewById(R.id.llFullScreenHidden).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCurRoundFullScreen).getVisibility());
        assertEquals(0, played(R.raw.gong));
        // At 5 s the countdown ends: the first gong plays, the round is spoken and the background
        // turns to the work colour.
        advance(1);
        assertEquals(1, played(R.raw.gong));
        assertEquals("Round 1", spoken().get(spoken().size() - 1));
        assertEquals(colour(R.color.work), colour());

        // At 169.5 s into the round nothing has changed; at 170 s, 10 s before the 180 s end, the
        // colour turns to warn and the alert plays once.
        advance(169.5);
        assertEquals(colour(R.color.work), colour());
        assertEquals(0, played(R.raw.alert));
        advance(0.5);
        assertEquals(colour(R.color.warn), colour());
        assertEquals(1, played(R.raw.alert));

        // At 180 s the rest begins with a second gong; a third gong comes 50 s into the 60 s rest
        // and not earlier.
        advance(10);
        assertEquals(colour(R.color.rest), colour());
        assertEquals(2, played(R.raw.gong));
        advance(49);
        assertEquals(2, played(R.raw.gong));
        advance(1);
        assertEquals(3, played(R.raw.gong));
        advance(10);
        assertEquals("Round 2/12", text(R.id.tvRound));
        assertEquals("Round 2/12", text(R.id.tvCurRoundFullScreen));
        assertEquals(colour(R.color.work), colour());

        // From round 2's start, ten 240 s cycles reach round 12, and 179 s more leaves 1 s of its
        // work, inside the warning.
        advance(10 * 240 + 179);
        assertEquals("Round 12. Final", spoken().get(spoken().size() - 1));
        assertEquals(colour(R.color.warn), colour());
        // When the last round ends, the workout stops and the screen resets to round 1 with the
        // hidden full-screen views back; a further minute shows the timer no longer runs.
        advance(1);
        assertEquals(colour(R.color.black), colour());
        assertEquals("Round 1/12", text(R.id.tvRound));
        assertEquals("03:00", text(R.id.tvTime));
        assertEquals("Start", text(R.id.bStart));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llFullScreenHidden).getVisibility());
        advance(60);
        assertEquals("03:00", text(R.id.tvTime));
    }

    @Test
    public void pauseHoldsTheTimeAndResumeContinuesIt() {
        // Pauses during the countdown, in work and in rest; while paused, advancing time changes
        // neither the shown time nor the phase, and after each resume the phase runs only its
        // remaining time.
        open(false);
        press(R.id.bStart);
        advance(2);
        press(R.id.bStart);
        assertEquals("Resume", text(R.id.bStart));
        advance(30);
        assertEquals("00:03", text(R.id.tvTime));
        press(R.id.bStart);
        advance(3);
        assertEquals(colour(R.color.work), colour());
        advance(10);
        press(R.id.bStart);
        advance(100);
        // 10 s into the round and then paused for 100 s, the clock still shows 180 − 10 s = 02:50;
        // 160 s more after resuming reaches the 170 s warning.
        assertEquals("02:50", text(R.id.tvTime));
        press(R.id.bStart);
        advance(160);
        assertEquals(colour(R.color.warn), colour());
        advance(10);
        assertEquals(colour(R.color.rest), colour());
        press(R.id.bStart);
        advance(100);
        assertEquals(colour(R.color.rest), colour());
        press(R.id.bStart);
        advance(60);
        assertEquals("Round 2/12", text(R.id.tvRound));
    }

    @Test
    public void stopEndsTheWorkoutAndReloadsTheSession() {
        // Stopped 15 s into round 1, after the 5 s countdown; the screen shows the start state
        // again, and 300 s later it has not moved, so no timer is left running.
        open(false);
        press(R.id.bStart);
        advance(20);
        press(R.id.bStop);
        assertEquals(colour(R.color.black), colour());
        assertEquals("03:00", text(R.id.tvTime));
        assertEquals("Start", text(R.id.bStart));
        advance(300);
        assertEquals("03:00", text(R.id.tvTime));
        assertEquals(colour(R.color.black), colour());
    }

    @Test
    public void theAlertSoundsEachPeriodWithinARoundButNotAtItsStart() throws Exception {
        // The trace takes 90 s rounds, 20 s rests, a 30 s alert period, and no countdown or
        // warning. Restend plays at 30 s and 60 s, but not at the 90 s round end or at the 110 s
        // start of round 2. It plays again at 140 s, 30 s into round 2.
        AppPreferences.getInstance().setSession(insertSession("drills", 2, 90, 20, 0, 30, 0, 0));
        open(false);
        press(R.id.bStart);
        advance(29);
        assertEquals(0, played(R.raw.restend));
        advance(1);
        assertEquals(1, played(R.raw.restend));
        advance(60);
        assertEquals(2, played(R.raw.restend));
        assertEquals(colour(R.color.rest), colour());
        advance(20);
        assertEquals(2, played(R.raw.restend));
        advance(30);
        assertEquals(3, played(R.raw.restend));
    }

    @Test
    public void withoutARestTheNextRoundRunsAsARound() throws Exception {
        // Here rounds are 10 s with no rest, a 1 s countdown, a 3 s warning and a 4 s alert
        // period. At 11 s round 2 has begun in the work colour, after restend at 4 s and 8 s of
        // round 1 and then at 4 s of round 2. At 7 s into round 2 the warning starts and the
        // second alert plays, the first having come at 7 s of round 1.
        AppPreferences.getInstance().setSession(insertSession("no rest", 3, 10, 0, 3, 4, 1, 0));
        open(false);
        press(R.id.bStart);
        advance(11);
        assertEquals("Round 2/3", text(R.id.tvRound));
        assertEquals(colour(R.color.work), colour());
        assertEquals(2, played(R.raw.restend));
        advance(4);
        assertEquals(3, played(R.raw.restend));
        advance(3);
        assertEquals(colour(R.color.warn), colour());
        assertEquals(2, played(R.raw.alert));
        press(R.id.bStart);
        assertEquals("Resume", text(R.id.bStart));
        // Pausing during the warning holds the shown time, just as pausing in work does.
        String held = text(R.id.tvTime);
        advance(30);
        assertEquals(held, text(R.id.tvTime));
    }

    @Test
    public void perRoundRowsGiveEachRoundAndRestItsOwnTimes() throws Exception {
        // Per-round rows override the session's 180 s and 60 s. Round 1 runs 30 s with a 15 s
        // rest, and round 2 runs 45 s. With no countdown, round 2 begins at 45 s and the workout
        // ends at 90 s without running round 2's rest.
        int session = insertSession("ladder", 2, 180, 60, 0, 0, 0, 0);
        int[][] rows = {{1, 30, 15}, {2, 45, 60}};
        for (int[] row : rows) {
            ContentValues cv = new ContentValues();
            cv.put("session_id", session);
            cv.put("number_rounds", row[0]);
            cv.put("round_time", row[1]);
            cv.put("rest_time", row[2]);
            resolver().insert(RoundUris.getRoundUri(), cv);
        }
        AppPreferences.getInstance().setSession(session);
        open(false);
        assertEquals("00:30", text(R.id.tvTime));
        assertEquals("Round 1/2", text(R.id.tvRound));
        assertEquals("Rest 00:15", text(R.id.tvRest));
        press(R.id.bStart);
        advance(30);
        assertEquals(colour(R.color.rest), colour());
        // During the rest, the work label already shows the next round's 00:45.
        assertEquals("Work 00:45", text(R.id.tvWork));
        advance(15);
        assertEquals("Round 2/2", text(R.id.tvRound));
        assertEquals(colour(R.color.work), colour());
        advance(44);
        assertEquals(colour(R.color.work), colour());
        advance(1);
        assertEquals(colour(R.color.black), colour());
        assertEquals("00:30", text(R.id.tvTime));
    }

    @Test
    public void anotherSessionChosenInTheSpinnerBecomesCurrentAndShows() {
        open(false);
        activity.sessionSpinner.setSelection(2);
        // The listener is invoked directly with position 2 so the choice is handled at once; the
        // assertions show that position is session 3, with 5 rounds of 05:00.
        activity.sessionSpinner.getOnItemSelectedListener().onItemSelected(activity.sessionSpinner, null, 2, 2);
        assertEquals(3, AppPreferences.getInstance().getSession());
        assertEquals("05:00", text(R.id.tvTime));
        assertEquals("Round 1/5", text(R.id.tvRound));
    }

    @Test
    public void theMenuOpensSettingsAndChangesMadeThereShowOnReturn() {
        open(false);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ContentValues cv = new ContentValues();
        cv.put("round_time", 150);
        cv.put("number_rounds", 6);
        // Changes session 1 in the provider, then runs the screen from pause through to resume, as
        // on coming back from settings; the 150 s round and 6 rounds must show, so the screen
        // reloads the session on the way back.
        resolver().update(SessionUris.getSessionUri(), cv, "_id = ?", new String[] {"1"});
        controller.pause().stop().restart().start().resume();
        assertEquals("02:30", text(R.id.tvTime));
        assertEquals("Round 1/6", text(R.id.tvRound));
    }

    @Test
    public void aNearProximityReadingActsAsStartWhenTheOptionIsOn() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // A proximity sensor with a maximum range of 5 and a reading of 0 is a near reading; with
        // the option on it must start the workout, shown by the Pause label.
        shadowOf(proximity).setMaximumRange(5);
        shadowOf(sensors).addSensor(proximity);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("chb_proximity_sensor", true).commit();
        open(false);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(proximity, new float[] {0}).build());
        assertEquals("Pause", text(R.id.bStart));
    }

    @Test
    public void roundsAreNotAnnouncedWithVoiceOff() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("chb_voice_output", false).commit();
        // Speech is ready but the voice preference is off, so after the 5 s countdown the round
        // runs with nothing spoken.
        open(true);
        press(R.id.bStart);
        advance(5);
        assertEquals(colour(R.color.work), colour());
        assertTrue(spoken().isEmpty());
    }
}
