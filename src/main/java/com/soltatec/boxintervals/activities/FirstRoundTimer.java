/*
 * Counts down the preparation time before round one and shows the time left on each tick. When it
 * finishes, it starts the round timer, announces round 1, switches to the work display, cancels
 * any pending timer, runs the alert timer's finish handler if alerts are on, and plays the round
 * sound.
 */
package com.soltatec.boxintervals.activities;

import com.soltatec.boxintervals.IntervalTimer;
import com.soltatec.boxintervals.SoundPlayer;

import java.util.Date;

class FirstRoundTimer extends IntervalTimer {

    final MainActivity activity;

    FirstRoundTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisLeft) {
        // Adding 800 ms shifts the shown second up. For example, 4300 ms left formats as 5100 ms,
        // so 5 seconds shows instead of 4.
        activity.timeText.setText(activity.timeFormat.format(new Date(millisLeft + 800)));
    }

    @Override
    public void onFinish() {
        activity.roundPhaseTimer.start();
        activity.statusNotifier.speak("Round 1");
        activity.setDisplayState(DisplayState.WORK);
        if (activity.pendingTimer != null) {
            activity.pendingTimer.cancel();
        }
        if (activity.alertEnabled) {
            activity.alertTimer.onFinish();
        }
        SoundPlayer soundPlayer = SoundPlayer.getInstance(activity.getApplicationContext());
        soundPlayer.playRound(3);
    }

}
