package android.support.v7.a;

import android.app.ActionBar;

// Stand-in for the support library's AppCompatActivity (shrunk name); hands on to
// android.app.Activity (through the FragmentActivity stand-in) and its android.app.ActionBar.
public class u extends android.support.v4.b.x {

    // The action bar, or null when the activity has none.
    public a h() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
