package android.support.v7.app;

import android.app.Activity;

// Stand-in for the support library's AppCompatActivity; hands on to android.app.Activity and
// its android.app.ActionBar.
public class AppCompatActivity extends Activity {

    // The action bar, or null when the activity has none.
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
