/*
 * Opens CustomizeRoundsActivity from the settings screen; SettingsActivity attaches it to the
 * round time preference through setClickListener.
 */
package com.soltatec.boxintervals.activities;

import android.content.Intent;
import android.view.View;

class CustomizeRoundsClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    CustomizeRoundsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CustomizeRoundsActivity.class));
    }
}
