/*
 * Holds the loaded session's round and rest times, alert period, round count and end-warning flag,
 * which the round timer reads.
 */
package com.soltatec.boxintervals.activities;

class TimerState {

    int roundTime;
    int restTime;
    int alertPeriod;
    int roundCount;
    int endWorkingTime;
    final MainActivity activity;

    TimerState(MainActivity activity) {
        this.activity = activity;
    }

}
