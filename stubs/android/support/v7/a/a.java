package android.support.v7.a;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

// Stand-in for the support library's ActionBar (shrunk name); hands on to android.app.ActionBar.
public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // Show the home button as "up".
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    // The "up" indicator.
    public void a(Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }
}
