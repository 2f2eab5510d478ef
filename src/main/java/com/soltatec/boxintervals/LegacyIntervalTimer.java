/*
 * Same pausable countdown as IntervalTimer, but driven by LegacyTimerHandler, which ticks even
 * when less than one interval remains and caps each wait at the target time. A pending message 1
 * marks it as running, and the finished flag keeps resume() from restarting a countdown that has
 * ended. It has no isRunning(). Its package-private fields are shared with the handler under the
 * timer's lock, and callbacks run on the looper of the thread that built it.
 */
package com.soltatec.boxintervals;

import android.os.Handler;
import android.os.SystemClock;

public abstract class LegacyIntervalTimer {
    long countDownInterval;
    boolean finished;
    private Handler handler;
    private long millisInFuture;
    private long pausedRemaining;
    long targetTime;

    public abstract void onFinish();

    public abstract void onTick(long millisLeft);

    public LegacyIntervalTimer(long millisInFuture, long countDownInterval) {
        this.finished = true;
        this.handler = new LegacyTimerHandler(this);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        this.handler.removeMessages(1);
    }

    /**
     * A non-positive duration calls onFinish at once and posts nothing.
     */
    public final synchronized LegacyIntervalTimer start() {
        if (this.millisInFuture <= 0) {
            onFinish();
            this.finished = true;
        } else {
            this.targetTime = SystemClock.elapsedRealtime() + this.millisInFuture;
            this.handler.sendMessage(this.handler.obtainMessage(1));
            this.finished = false;
        }
        return this;
    }

    public final synchronized void pause() {
        if (this.handler.hasMessages(1)) {
            // Example: target 9000, now 4500, so 4500 ms is kept for resume.
            this.pausedRemaining = this.targetTime - SystemClock.elapsedRealtime();
            this.handler.removeMessages(1);
        }
    }

    public final synchronized void resume() {
        // Skips when already pending or after onFinish, so repeated resumes do not double the
        // ticks.
        if (!(this.handler.hasMessages(1) || this.finished)) {
            this.targetTime = SystemClock.elapsedRealtime() + this.pausedRemaining;
            this.handler.sendMessage(this.handler.obtainMessage(1));
        }
    }
}
