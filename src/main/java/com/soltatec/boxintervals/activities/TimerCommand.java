/*
 * Three control commands: resume, pause and stop.
 */
package com.soltatec.boxintervals.activities;

enum TimerCommand {
    RESUME,
    PAUSE,
    STOP
}
