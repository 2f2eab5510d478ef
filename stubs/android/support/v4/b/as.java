package android.support.v4.b;

import android.app.FragmentTransaction;

// Stand-in for the support library's FragmentTransaction (shrunk name); hands on to
// android.app.FragmentTransaction.
public class as {

    final FragmentTransaction transaction;

    as(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // Remove a fragment.
    public as a(u fragment) {
        transaction.remove(fragment);
        return this;
    }

    // Add to the back stack under the given name (may be null).
    public as a(String name) {
        transaction.addToBackStack(name);
        return this;
    }
}
