package android.support.v4.b;

import android.app.Activity;

// Stand-in for the support library's FragmentActivity (shrunk name); hands on to android.app.Activity.
public class x extends Activity {

    private az loaderManager;

    // The fragment manager, over the framework's own.
    public ad f() {
        return new ad(getFragmentManager());
    }

    // The loader manager: one per activity, made on first use.
    public az g() {
        if (loaderManager == null) {
            loaderManager = new az();
        }
        return loaderManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loaderManager != null) {
            loaderManager.c();
        }
    }
}
