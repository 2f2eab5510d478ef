/*
 * Receives the picked total seconds together with the value the picker opened with.
 */
package com.soltatec.boxintervals.dialog;

public interface TimeSetListener {
    
    void onTimeSet(int newValue, int oldValue);

}
