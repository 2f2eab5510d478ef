/*
 * Advances an IntervalTimer on each message: it finishes once the target is reached, waits out a
 * remainder shorter than one interval without ticking, or ticks and schedules the next tick on the
 * interval grid.
 */
package com.soltatec.boxintervals;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class IntervalTimerHandler extends Handler {
    final IntervalTimer timer;

    IntervalTimerHandler(IntervalTimer timer) {
        this.timer = timer;
    }

    public void handleMessage(Message msg) {
        synchronized (this.timer) {
            long millisLeft = this.timer.targetTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                this.timer.finished = true;
                this.timer.onFinish();
            } else if (millisLeft < this.timer.countDownInterval) {
                sendMessageDelayed(obtainMessage(1), millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                this.timer.onTick(millisLeft);
                // Example: interval 1000 and onTick takes 300 gives 700; if it takes 2300, delay
                // is -1300, then -300, then 700.
                long delay = (lastTickStart + this.timer.countDownInterval) - SystemClock.elapsedRealtime();
                // Skip ticks that were missed while onTick was running
                while (delay < 0) {
                    delay += this.timer.countDownInterval;
                }
                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
