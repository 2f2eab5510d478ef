package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

// Stand-in for the support library's AppCompatDelegate (shrunk name); hands on to the
// activity's android.view.Window and android.app.ActionBar. The activity overrides its own
// setContentView, addContentView, getMenuInflater and invalidateOptionsMenu to call this, so
// none of those activity methods is called back here: the work goes through the Window.
public class w {

    private final Activity activity;

    private w(Activity activity) {
        this.activity = activity;
    }

    public static w a(Activity activity, v callback) {
        return new w(activity);
    }

    // The action bar, or null when the activity has none.
    public a a() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar == null ? null : new a(actionBar);
    }

    // Install the view factory: the framework's own is used, nothing to do.
    public void g() {
    }

    // onCreate: nothing to do.
    public void a(Bundle savedInstanceState) {
    }

    // onPostCreate: nothing to do.
    public void b(Bundle savedInstanceState) {
    }

    // onPostResume: nothing to do.
    public void d() {
    }

    // onStop: nothing to do.
    public void c() {
    }

    // onDestroy: nothing to do.
    public void f() {
    }

    // onConfigurationChanged: nothing to do.
    public void a(Configuration newConfig) {
    }

    // Title changed: the framework shows it already.
    public void a(CharSequence title) {
    }

    public MenuInflater b() {
        return new MenuInflater(activity);
    }

    // Invalidate the options menu.
    public void e() {
        activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    public void b(int layoutResId) {
        activity.getWindow().setContentView(layoutResId);
    }

    public void a(View view) {
        activity.getWindow().setContentView(view);
    }

    public void a(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    // Add a content view.
    public void b(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }
}
