/*
 * A countdown with silent ticks. When it runs out, it switches the display to the warning state
 * and then plays the warning sound.
 */
package com.soltatec.boxintervals.activities;

import android.util.Log;

import com.soltatec.boxintervals.IntervalTimer;
import com.soltatec.boxintervals.SoundPlayer;

class WarnTimer extends IntervalTimer {

    final MainActivity activity;

    WarnTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisLeft) {
    }

    @Override
    public void onFinish() {
        Log.d("myTag", "warnTimer onFinish()");
        activity.setDisplayState(DisplayState.WARN);
        SoundPlayer soundPlayer = SoundPlayer.getInstance(activity.getApplicationContext());
        soundPlayer.playWarning(3);
    }

}
