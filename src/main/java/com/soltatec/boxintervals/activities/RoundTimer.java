/*
 * Drives each work round. Each tick shows the time left and, when timerState.endWorkingTime is 1,
 * plays one warning sound below 10.4 s. On finish, it reads the current round's round_time and
 * rest_time from roundsCursor, applies and shows them, and restarts the round timer. It then
 * announces the round, switches to the work display, cancels any pending timer, runs the alert
 * timer's finish handler if alerts are on, updates the round labels, and plays the round sound.
 */
package com.soltatec.boxintervals.activities;

import com.soltatec.boxintervals.IntervalTimer;
import com.soltatec.boxintervals.SoundPlayer;
import com.soltatec.boxintervals.TimeFormatter;
import com.soltatec.boxintervals.paid.R;

import java.util.Date;

class RoundTimer extends IntervalTimer {
    
    final MainActivity activity;

    RoundTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisLeft) {
        // The 800 ms shift means, for example, that 9300 ms left is shown as 10 seconds.
        activity.timeText.setText(activity.timeFormat.format(new Date(millisLeft + 800)));

        // Примерно за 10 секунд до конца, если включено, один раз подать предупреждающий сигнал.
        boolean isEndTime = activity.timerState.endWorkingTime == 1;
        // endWarningPlayed limits this to one sound per round, for example when the time left
        // drops below 10.4 s. onFinish clears it.
        if (millisLeft < 10400 && !activity.endWarningPlayed && isEndTime) {
            SoundPlayer soundPlayer = SoundPlayer.getInstance(activity.getApplicationContext());
            soundPlayer.playRestEndWarning(3);
            activity.endWarningPlayed = true;
        }

    }

    @Override
    public void onFinish() {
        activity.endWarningPlayed = false;
        // Перейти к строке текущего раунда.
        if (activity.roundsCursor.moveToPosition(activity.currentRound - 1)) {
            // Достать установленные длины раунда и отдыха для текущего раунда.
            int roundDuration = activity.roundsCursor.getInt(activity.roundsCursor.
                    getColumnIndex("round_time"));
            int restDuration = activity.roundsCursor.getInt(activity.roundsCursor.
                    getColumnIndex("rest_time"));
            // The cursor's row count is passed as the round count, so each row stands for one
            // round.
            activity.applyRoundTimes(roundDuration, activity.roundsCursor.getCount(), restDuration);

            activity.showRoundTimes(roundDuration, activity.
                    timerState.restTime);
            // Если это не последний раунд, показать длину отдыха.
            if (!activity.roundsCursor.isLast()) {
                activity.restText.setText("Rest " + TimeFormatter.formatDuration(restDuration));
            }
        }

        // Runs even when moveToPosition fails, for example when currentRound is 0 or past the last
        // row. In that case no times are read from the cursor.
        activity.roundPhaseTimer.start();

        String roundNumber;
        // With roundCount 4, currentRound 4 is announced as "Round 4. Final" and currentRound 3 as
        // "Round 3".
        if (activity.currentRound == activity.timerState.roundCount) {
            roundNumber = "Round " + String.valueOf(activity.currentRound) + ". Final";
        } else {
            roundNumber = "Round " + String.valueOf(activity.currentRound);
        }
        activity.statusNotifier.speak(roundNumber);
        activity.setDisplayState(DisplayState.WORK);
        if (activity.pendingTimer != null) {
            activity.pendingTimer.cancel();
        }
        if (activity.alertEnabled) {
            activity.alertTimer.onFinish();
        }
        activity.roundText.setText(activity.getString(R.string.round) + String.valueOf(activity.currentRound) + "/" + activity.timerState.roundCount);
        // The full-screen label is checked for null before use, and gets the same text as
        // roundText, for example the round string followed by "3/4".
        if (activity.fullScreenRoundText != null) {
            activity.fullScreenRoundText.setText(activity.getString(R.string.round) + String.valueOf(activity.currentRound) + "/" + activity.timerState.roundCount);
        }
        SoundPlayer soundPlayer = SoundPlayer.getInstance(activity.getApplicationContext());
        soundPlayer.playRound(3);
    }

}
