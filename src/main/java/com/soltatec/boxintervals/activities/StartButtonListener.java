/*
 * Sends clicks on the start button to the activity's onStartClicked. The TargetApi annotation only
 * marks this method for API-level lint checks.
 */
package com.soltatec.boxintervals.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

class StartButtonListener implements View.OnClickListener {
    
    final MainActivity activity;

    StartButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        activity.onStartClicked();
    }

}
