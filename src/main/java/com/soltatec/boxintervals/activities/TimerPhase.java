/*
 * Session phases: preparation, work round and rest.
 */
package com.soltatec.boxintervals.activities;

enum TimerPhase {
    PREPARE,
    ROUND,
    REST
}
