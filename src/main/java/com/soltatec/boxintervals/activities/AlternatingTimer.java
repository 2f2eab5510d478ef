/*
 * Plays an alert sound on each tick of a repeating interval timer, except the first tick after
 * construction and the first tick after each finish.
 */
package com.soltatec.boxintervals.activities;

import com.soltatec.boxintervals.LegacyIntervalTimer;
import com.soltatec.boxintervals.SoundPlayer;

class AlternatingTimer extends LegacyIntervalTimer {
    
    /**
     * Starts true, so the first tick of a run stays silent. onFinish sets it back to true, so the
     * next run also skips its first tick.
     */
    boolean skipNextTick = true;
    final MainActivity activity;

    AlternatingTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
    
    @Override
    public void onTick(long millisLeft) {
        if (skipNextTick) {
            skipNextTick = false;
        } else {
            SoundPlayer.getInstance(activity.getApplicationContext()).playAlert(3);
        }
    }

    @Override
    public void onFinish() {
        skipNextTick = true;
    }

}
