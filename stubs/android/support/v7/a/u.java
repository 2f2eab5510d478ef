package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;

// Stand-in for the support library's AppCompatActivity (shrunk name); hands on to
// android.app.Activity and its android.app.ActionBar.
public class u extends Activity {

    // The action bar, or null when the activity has none.
    public a h() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
