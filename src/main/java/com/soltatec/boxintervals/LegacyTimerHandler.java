package com.soltatec.boxintervals;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class LegacyTimerHandler extends Handler {
    final LegacyIntervalTimer timer;

    LegacyTimerHandler(LegacyIntervalTimer timer) {
        this.timer = timer;
    }

    public void handleMessage(Message msg) {
        // Locks the timer so a tick never interleaves with start, pause or resume.
        synchronized (this.timer) {
            long millisLeft = this.timer.targetTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                this.timer.finished = true;
                this.timer.onFinish();
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                this.timer.onTick(millisLeft);
                // The next tick is aimed one interval after this one began, so onTick time is
                // absorbed. With interval 1000 and onTick taking 2300, delay -1300 becomes 700.
                long delay = (lastTickStart + this.timer.countDownInterval) - SystemClock.elapsedRealtime();
                // Skip ticks that were missed while onTick was running
                while (delay < 0) {
                    delay += this.timer.countDownInterval;
                }
                // Never past the target, so the finish is not late when less than an interval is left.
                sendMessageDelayed(obtainMessage(1), Math.min(delay, this.timer.targetTime - SystemClock.elapsedRealtime()));
            }
        }
    }
}
