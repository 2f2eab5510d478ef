/*
 * Display modes that the timers pass to the main activity's setDisplayState.
 */
package com.soltatec.boxintervals.activities;

enum DisplayState {
    WORK,
    REST,
    WARN,
    BLACK
}
