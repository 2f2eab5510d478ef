/*
 * Runs an interval timer for the session chosen in a spinner. loadSession reads the session row
 * and its optional per-round rows from the content provider, keeps the times in timerState and
 * builds a fresh set of timers. onStartClicked starts a 3-second full-screen countdown together
 * with the preparation timer. While a phase runs, Start or a near proximity reading alternates
 * PAUSE and RESUME on that phase's timers, and Stop blacks the screen and reloads the session.
 * setDisplayState sets the phase and background colour and starts or cancels the warning and alert
 * timers.
 */
package com.soltatec.boxintervals.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.AppRater;
import com.soltatec.boxintervals.TimeFormatter;
import com.soltatec.boxintervals.adapter.StringSpinnerAdapter;
import com.soltatec.boxintervals.db.RoundUris;
import com.soltatec.boxintervals.db.SessionUris;
import com.soltatec.boxintervals.paid.R;
import com.soltatec.boxintervals.speech.Speaker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Main timer screen: runs the current session's preparation, rounds and rests.
 * The phase is null while idle; nextCommand is what a press of Start does while a phase runs.
 */
public class MainActivity extends Activity implements SensorEventListener {

    TextView timeText, workText, restText, roundText, fullScreenRoundText;
    View fullScreenHiddenView;
    Spinner sessionSpinner;
    private Button startButton;
    private View screen;
    private ViewGroup.LayoutParams normalTimeParams;

    SimpleDateFormat timeFormat;
    Speaker statusNotifier;
    TimerState timerState;
    private int warningTime;
    private int startWorkingTime;

    /**
     * loadSession creates all five of these, three of them through applyRoundTimes, and replaces
     * them on each reload. cancelTimers can therefore treat them as set once pendingTimer is.
     */
    FirstRoundTimer pendingTimer;
    RestTimer roundPhaseTimer;
    RoundTimer restPhaseTimer;
    private WarnTimer warnTimer;
    AlternatingTimer alertTimer;
    boolean alertEnabled;
    /**
     * Created only on a Start from idle, so it is null until the first Start.
     */
    private FullScreenCountDownTimer fullScreenTimer;

    int currentRound;
    boolean endWarningPlayed;
    Cursor roundsCursor;
    /**
     * Maps each spinner label to its session _id. Two sessions with the same name share one key,
     * and the later row's _id wins.
     */
    HashMap<String, Integer> sessionIds = new HashMap<String, Integer>();
    boolean spinnerInitialized;
    private TimerPhase phase;
    /**
     * Only read while phase is non-null; it flips between PAUSE and RESUME on each use.
     */
    private TimerCommand nextCommand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        screen = findViewById(R.id.rlMain);
        timeText = (TextView) findViewById(R.id.tvTime);
        // Captured before anything else touches the layout, so loadSession can always restore the
        // time text to these params.
        normalTimeParams = timeText.getLayoutParams();
        workText = (TextView) findViewById(R.id.tvWork);
        restText = (TextView) findViewById(R.id.tvRest);
        roundText = (TextView) findViewById(R.id.tvRound);
        fullScreenRoundText = (TextView) findViewById(R.id.tvCurRoundFullScreen);
        fullScreenHiddenView = findViewById(R.id.llFullScreenHidden);
        sessionSpinner = (Spinner) findViewById(R.id.spSession);
        startButton = (Button) findViewById(R.id.bStart);
        startButton.setOnClickListener(new StartButtonListener(this));
        findViewById(R.id.bStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                command(TimerCommand.STOP);
            }
        });
        ((CheckBox) findViewById(R.id.chbKeepScreenOn)).setOnCheckedChangeListener(new KeepScreenOnListener(this));

        timeFormat = new SimpleDateFormat("mm:ss");
        // Formatting a millisecond count as a UTC date keeps the local zone offset out, so 150000
        // ms reads 02:30. With only minutes and seconds, an hour or more wraps, so 3600000 ms
        // reads 00:00.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        statusNotifier = new Speaker(this);
        timerState = new TimerState(this);
        AppRater.recordLaunch(this);

        // The spinner is filled and its listener attached before loadSession reads the session
        // that the preferences name.
        fillSessionSpinner();
        sessionSpinner.setOnItemSelectedListener(new SessionSpinnerListener(this));
        loadSession();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from Settings: sessions and their times may have changed there.
        if (phase == null) {
            fillSessionSpinner();
            loadSession();
        }
    }

    private void fillSessionSpinner() {
        ArrayList<String> names = new ArrayList<String>();
        sessionIds.clear();
        // Stays 0 when the stored session id matches no row, so the first session is selected.
        int selected = 0;
        int current = AppPreferences.getInstance().getSession();
        Cursor cursor = getContentResolver().query(SessionUris.getSessionUri(), null, null, null, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            // Checked before the add, so names.size() is the index this name is about to get: a
            // match on the third row gives 2.
            if (id == current) {
                selected = names.size();
            }
            names.add(cursor.getString(cursor.getColumnIndex("session_name")));
            sessionIds.put(names.get(names.size() - 1), id);
        }
        cursor.close();
        sessionSpinner.setAdapter(new StringSpinnerAdapter(this, android.R.layout.simple_spinner_item, names));
        sessionSpinner.setSelection(selected);
    }

    /**
     * Reads the current session and its per-round rows, and makes the screen ready to start.
     */
    void loadSession() {
        cancelTimers();
        phase = null;
        startButton.setText(R.string.start);
        Cursor cursor = getContentResolver().query(SessionUris.getSessionUri(), null, "_id = ?",
                new String[] {String.valueOf(AppPreferences.getInstance().getSession())}, null);
        cursor.moveToFirst();
        timerState.roundTime = cursor.getInt(cursor.getColumnIndexOrThrow("round_time"));
        timerState.restTime = cursor.getInt(cursor.getColumnIndexOrThrow("rest_time"));
        timerState.alertPeriod = cursor.getInt(cursor.getColumnIndexOrThrow("alert_period"));
        timerState.roundCount = cursor.getInt(cursor.getColumnIndexOrThrow("number_rounds"));
        timerState.endWorkingTime = cursor.getInt(cursor.getColumnIndexOrThrow("end_working_time"));
        warningTime = cursor.getInt(cursor.getColumnIndexOrThrow("warning_time"));
        startWorkingTime = cursor.getInt(cursor.getColumnIndexOrThrow("start_working_time"));
        // Read as a string because it becomes the selection argument of the rounds query.
        String sessionId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        cursor.close();

        // The previous session's round rows are closed before the field is replaced; this cursor
        // stays open until the next reload or onDestroy.
        if (roundsCursor != null) {
            roundsCursor.close();
        }
        roundsCursor = getContentResolver().query(RoundUris.getRoundUri(), null, "session_id = ?",
                new String[] {sessionId}, "number_rounds ASC");
        currentRound = 1;
        endWarningPlayed = false;
        // A period of 0 or less turns the alert timer off for every round.
        alertEnabled = timerState.alertPeriod > 0;
        // With per-round rows, the first row's times apply and the count of rows becomes the round
        // count. A session saying 3 rounds with 2 round rows runs 2 rounds.
        if (roundsCursor.moveToFirst()) {
            applyRoundTimes(roundsCursor.getInt(roundsCursor.getColumnIndex("round_time")),
                    roundsCursor.getCount(), roundsCursor.getInt(roundsCursor.getColumnIndex("rest_time")));
        } else {
            applyRoundTimes(timerState.roundTime, timerState.roundCount, timerState.restTime);
        }
        // Reads timerState.restTime after applyRoundTimes, so with per-round rows the first row's
        // rest is used, not the session's.
        setRestDuration(timerState.restTime);
        // start_working_time is in seconds: 5 gives 5000 ms.
        pendingTimer = new FirstRoundTimer(this, startWorkingTime * 1000L, 1000);

        showRoundTimes(timerState.roundTime, timerState.restTime);
        timeText.setText(TimeFormatter.formatDuration(timerState.roundTime));
        // Built from the round string plus current and total, e.g. the prefix followed by 1/3 for
        // a three-round session.
        String round = getString(R.string.round) + currentRound + "/" + timerState.roundCount;
        roundText.setText(round);
        fullScreenRoundText.setText(round);
        // These three steps undo what the full-screen views showed: the hidden view comes back,
        // the full-screen round text goes and the time text gets its normal layout.
        fullScreenHiddenView.setVisibility(View.VISIBLE);
        fullScreenRoundText.setVisibility(View.GONE);
        timeText.setLayoutParams(normalTimeParams);
    }

    /**
     * Takes one round's own times: stores them and rebuilds that round's timers.
     */
    void applyRoundTimes(int roundTime, int roundCount, int restTime) {
        timerState.roundTime = roundTime;
        timerState.roundCount = roundCount;
        timerState.restTime = restTime;
        // Times arrive in seconds and become milliseconds: a 180 s round gives 180000, with the
        // round count and rest seconds passed along.
        roundPhaseTimer = new RestTimer(this, roundTime * 1000L, 1000, roundCount, restTime);
        // Runs for the round minus the warning time: a 180 s round with a 10 s warning gives
        // 170000 ms.
        warnTimer = new WarnTimer(this, (roundTime - warningTime) * 1000L, 1000);
        // Spans the whole round, stepping every alert period: 180 s and 30 s give 180000 and 30000
        // ms.
        alertTimer = new AlternatingTimer(this, roundTime * 1000L, timerState.alertPeriod * 1000L);
    }

    void setRestDuration(int restTime) {
        // This is the timer paused and resumed in the REST phase; a 45 s rest gives 45000 ms.
        restPhaseTimer = new RoundTimer(this, restTime * 1000L, 1000);
    }

    void showRoundTimes(int roundTime, int restTime) {
        workText.setText("Work " + TimeFormatter.formatDuration(roundTime));
        restText.setText("Rest " + TimeFormatter.formatDuration(restTime));
    }

    /**
     * Only WORK and REST change phase; WARN and BLACK leave it as it was.
     */
    void setDisplayState(DisplayState state) {
        switch (state) {
            case WORK:
                phase = TimerPhase.ROUND;
                screen.setBackgroundColor(getColor(R.color.work));
                // A warning time of 0 means no warning timer runs in the round.
                if (warningTime > 0) {
                    warnTimer.start();
                }
                if (alertEnabled) {
                    alertTimer.start();
                }
                break;
            case WARN:
                screen.setBackgroundColor(getColor(R.color.warn));
                break;
            case REST:
                phase = TimerPhase.REST;
                screen.setBackgroundColor(getColor(R.color.rest));
                // The warning and alert timers belong to the round only, so they stop when the
                // rest begins.
                warnTimer.cancel();
                alertTimer.cancel();
                break;
            case BLACK:
                // Leaves phase unchanged; STOP relies on loadSession to set it back to null.
                screen.setBackgroundColor(getColor(R.color.black));
                warnTimer.cancel();
                alertTimer.cancel();
                break;
        }
    }

    /**
     * Start while idle begins the preparation; while a phase runs it pauses or resumes it.
     */
    void onStartClicked() {
        if (phase == null) {
            // Preparation starts here, so the first press after this goes through
            // command(nextCommand) and pauses.
            phase = TimerPhase.PREPARE;
            nextCommand = TimerCommand.PAUSE;
            startButton.setText(R.string.pause);
            // 3000 ms with a 1000 ms step; a new one is made on each start from idle.
            fullScreenTimer = new FullScreenCountDownTimer(this, 3000, 1000);
            fullScreenTimer.start();
            pendingTimer.start();
        } else {
            command(nextCommand);
        }
    }

    private void command(TimerCommand command) {
        switch (command) {
            case PAUSE:
                if (phase == TimerPhase.PREPARE) {
                    pendingTimer.pause();
                } else if (phase == TimerPhase.ROUND) {
                    roundPhaseTimer.pause();
                    warnTimer.pause();
                    alertTimer.pause();
                } else {
                    restPhaseTimer.pause();
                }
                // After a pause the same button resumes, and after a resume it pauses again.
                nextCommand = TimerCommand.RESUME;
                startButton.setText(R.string.resume);
                break;
            case RESUME:
                if (phase == TimerPhase.PREPARE) {
                    pendingTimer.resume();
                } else if (phase == TimerPhase.ROUND) {
                    roundPhaseTimer.resume();
                    warnTimer.resume();
                    alertTimer.resume();
                } else {
                    restPhaseTimer.resume();
                }
                nextCommand = TimerCommand.PAUSE;
                startButton.setText(R.string.pause);
                break;
            case STOP:
                // loadSession cancels every timer.
                setDisplayState(DisplayState.BLACK);
                loadSession();
                break;
        }
    }

    private void cancelTimers() {
        // Null only before the first loadSession, as in onCreate's first call.
        if (pendingTimer == null) {
            return;
        }
        pendingTimer.cancel();
        roundPhaseTimer.cancel();
        restPhaseTimer.cancel();
        warnTimer.cancel();
        alertTimer.cancel();
        // Null until the first Start from idle.
        if (fullScreenTimer != null) {
            fullScreenTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Off unless the preference is set, since the default is false.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("chb_proximity_sensor", false)) {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // Devices without a proximity sensor get no listener.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
    }

    /**
     * A near reading of the proximity sensor acts as a press of Start.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Any reading below the sensor's maximum range counts as near: with a 5 cm maximum, 0 is
        // near and 5 is not. Each near reading starts from idle, then pauses or resumes.
        if (event.values[0] < event.sensor.getMaximumRange()) {
            onStartClicked();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers are cancelled before the speaker shuts down and the rounds cursor closes.
        cancelTimers();
        statusNotifier.shutdown();
        if (roundsCursor != null) {
            roundsCursor.close();
        }
    }
}
