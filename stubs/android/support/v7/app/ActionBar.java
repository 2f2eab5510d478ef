/*
 * Forwards both calls unchanged to the framework action bar.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;

// Stand-in for the support library's ActionBar; hands on to android.app.ActionBar.
public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }
}
