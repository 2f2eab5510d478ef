/*
 * Application subclass that captures the application context at startup and exposes it statically;
 * getContext() returns null until onCreate has run.
 */
package com.soltatec.boxintervals;

import android.app.Application;
import android.content.Context;

public class ContextHolder extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.context = getApplicationContext();
    }

    public static Context getContext(){
        return context;
    }

}
