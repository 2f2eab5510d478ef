/*
 * Pausable countdown on the elapsedRealtime clock. start() fixes an absolute target time and posts
 * message 1 to an IntervalTimerHandler, which calls onTick or onFinish and reposts the message; a
 * pending message is what "running" means. pause() saves the remaining time and removes the
 * message, and resume() rebuilds the target from it. The handler reads and writes targetTime,
 * countDownInterval and finished directly, and locks on this timer like the synchronized methods
 * do. The handler is built in the constructor, so callbacks run on the constructing thread's
 * looper.
 */
package com.soltatec.boxintervals;

import android.os.Handler;
import android.os.SystemClock;

public abstract class IntervalTimer {
    long countDownInterval;
    boolean finished;
    private Handler handler;
    private long millisInFuture;
    private long pausedRemaining;
    long targetTime;

    public abstract void onFinish();

    public abstract void onTick(long millisLeft);

    public IntervalTimer(long millisInFuture, long countDownInterval) {
        this.finished = true;
        this.handler = new IntervalTimerHandler(this);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Leaves finished untouched, so a later resume() can restart the countdown from the last saved
     * pausedRemaining.
     */
    public final void cancel() {
        this.handler.removeMessages(1);
    }

    /**
     * A non-positive duration calls onFinish at once and posts nothing.
     */
    public final synchronized IntervalTimer start() {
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
            // Example: target 10000, now 7000, so 3000 ms is saved for resume.
            this.pausedRemaining = this.targetTime - SystemClock.elapsedRealtime();
            this.handler.removeMessages(1);
        }
    }

    public final synchronized void resume() {
        // Runs only when nothing is pending and the countdown has not ended, so calling it twice
        // does not post two messages.
        if (!(this.handler.hasMessages(1) || this.finished)) {
            this.targetTime = SystemClock.elapsedRealtime() + this.pausedRemaining;
            this.handler.sendMessage(this.handler.obtainMessage(1));
        }
    }

    /**
     * Also false while the handler is inside onTick, since the message being handled is no longer
     * queued.
     */
    public final synchronized boolean isRunning() {
        return this.handler.hasMessages(1);
    }
}
