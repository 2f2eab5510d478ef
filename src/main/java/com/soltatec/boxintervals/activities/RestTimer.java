package com.soltatec.boxintervals.activities;

import android.util.Log;

import com.soltatec.boxintervals.IntervalTimer;
import com.soltatec.boxintervals.SoundPlayer;
import com.soltatec.boxintervals.TimeFormatter;

import java.util.Date;

/**
 * When the round that ends is lastRound, the session ends instead of another rest starting.
 */
class RestTimer extends IntervalTimer {
    
    final int lastRound;
    final int restDuration;
    final MainActivity activity;

    RestTimer(MainActivity activity, long millisInFuture, long countDownInterval, int lastRound, int restDuration) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.lastRound = lastRound;
        this.restDuration = restDuration;
    }

    @Override
    public void onTick(long millisLeft) {
        activity.timeText.setText(activity.timeFormat.format(new Date(millisLeft + 800)));
    }

    @Override
    public void onFinish() {
        Log.d("myTag", " ");
        SoundPlayer soundPlayer = SoundPlayer.getInstance(activity.getApplicationContext());
        soundPlayer.playRound(3);
        // The last round has been reached, so blank the display and reload the session.
        if (activity.currentRound == lastRound){
            activity.setDisplayState(DisplayState.BLACK);
            activity.loadSession();
        } else {
            // Falls back to restDuration when the cursor has no row for currentRound.
            int restTime = restDuration;
            if (activity.roundsCursor.moveToPosition(activity.currentRound - 1)) {
                // Достать длину отдыха для текущего раунда.
                int roundRestTime = activity.roundsCursor.getInt(activity.roundsCursor.
                        getColumnIndex("rest_time"));
                restTime = roundRestTime;
                // moveToNext leaves the cursor one row ahead. On the last row it fails and
                // workText keeps its text.
                if (activity.roundsCursor.moveToNext()) {
                    int nextRoundTime = activity.roundsCursor.getInt(activity.roundsCursor.
                            getColumnIndex("round_time"));
                    // Показать длину работы следующего раунда.
                    activity.workText.setText("Work " + TimeFormatter.formatDuration(nextRoundTime));
                }
            }
            activity.setRestDuration(restTime);
            // Incremented after the rest row is read, so that read used the round just finished.
            activity.currentRound++;
            Log.d("myTag", " ");

            // REST is painted first: a rest of 0 ms ends inside start and begins the next round.
            activity.setDisplayState(DisplayState.REST);
            // Запустить таймер отдыха.
            activity.restPhaseTimer.start();
        }
        
    }

}
