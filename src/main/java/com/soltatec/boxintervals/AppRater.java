/*
 * Counts app launches and saves the time of the first one, and stores launch and day thresholds,
 * all in a private preferences file named "app_rater".
 */
package com.soltatec.boxintervals;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRater {
    public static void recordLaunch(Context context) {
        SharedPreferences preferences   = getPreferences(context);
        SharedPreferences.Editor editor    = preferences.edit();
        int launch_count       = preferences.getInt("launch_count", 0);

        // Increment launch counter
        editor.putInt("launch_count", launch_count + 1);


        // Store date of first launch
        if (launch_count <= 0) {
            // The count read above is the value before this launch's increment, so the time is
            // stored only when it was 0 and later launches keep it.
            editor.putLong("first_launch_time", System.currentTimeMillis());
        }


        // Commit changes
        editor.commit();
    }

    public static void setRequirements(Context context, int launchesRequired, int daysRequired) {

        SharedPreferences.Editor editor =
                getPreferences(context).edit();
        editor.putInt("launches_required", launchesRequired);
        editor.putInt("days_required", daysRequired);

        editor.commit();

    }



    private static SharedPreferences getPreferences(Context context) {

        // Both public methods share this one file, so their keys live side by side.
        return context.getSharedPreferences("app_rater", Context.MODE_PRIVATE);
    }
}
