/*
 * Copies a toggle's checked state onto the time text's keep-screen-on flag, so the screen stays
 * awake while that view is shown and the toggle is on.
 */
package com.soltatec.boxintervals.activities;

import android.widget.CompoundButton;

class KeepScreenOnListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    KeepScreenOnListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.timeText.setKeepScreenOn(true);
        } else {
            activity.timeText.setKeepScreenOn(false);
        }
    }

}
