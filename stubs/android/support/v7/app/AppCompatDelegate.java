package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

// Stand-in for the support library's AppCompatDelegate; hands on to the activity's
// android.view.Window and android.app.ActionBar. The activity overrides its own
// setContentView, addContentView, getMenuInflater and invalidateOptionsMenu to call this, so
// none of those activity methods is called back here: the work goes through the Window.
public class AppCompatDelegate {

    private final Activity activity;

    private AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public static AppCompatDelegate create(Activity activity, AppCompatCallback callback) {
        return new AppCompatDelegate(activity);
    }

    // The action bar, or null when the activity has none.
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = activity.getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    // The framework's own view factory is used: nothing to do.
    public void installViewFactory() {
    }

    // Nothing to do.
    public void onCreate(Bundle savedInstanceState) {
    }

    // Nothing to do.
    public void onPostCreate(Bundle savedInstanceState) {
    }

    // Nothing to do.
    public void onPostResume() {
    }

    // Nothing to do.
    public void onStop() {
    }

    // Nothing to do.
    public void onDestroy() {
    }

    // Nothing to do.
    public void onConfigurationChanged(Configuration newConfig) {
    }

    // The framework shows the title already.
    public void setTitle(CharSequence title) {
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(activity);
    }

    public void invalidateOptionsMenu() {
        activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    public void setContentView(int layoutResId) {
        activity.getWindow().setContentView(layoutResId);
    }

    public void setContentView(View view) {
        activity.getWindow().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().setContentView(view, params);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        activity.getWindow().addContentView(view, params);
    }
}
