package android.support.v4.b;

import android.app.FragmentManager;

// Stand-in for the support library's FragmentManager (shrunk name); hands on to
// android.app.FragmentManager.
public class ad {

    final FragmentManager manager;

    ad(FragmentManager manager) {
        this.manager = manager;
    }

    // Begin a transaction.
    public as a() {
        return new as(manager.beginTransaction());
    }

    // Find a fragment by its tag, or null.
    public u a(String tag) {
        return (u) manager.findFragmentByTag(tag);
    }
}
