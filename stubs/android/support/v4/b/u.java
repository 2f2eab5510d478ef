package android.support.v4.b;

// Stand-in for the support library's Fragment (shrunk name). Only dialog fragments are used,
// so it hands on to android.app.DialogFragment.
public class u extends android.app.DialogFragment {

    // Show inside the given transaction (adds and commits it); returns the commit id.
    // Both dialog fragment kinds (t and android.support.v4.app.DialogFragment) use this.
    public int a(as transaction, String tag) {
        return show(transaction.transaction, tag);
    }
}
