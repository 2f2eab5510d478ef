/*
 * Keeps a lazily created singleton over a private preferences file named "PREFERENCE", which
 * stores three int counters and four string URIs for user-chosen sounds. The file is opened from
 * ContextHolder's static context when the instance is built, so ContextHolder.onCreate must have
 * run before the first getInstance call. Each setter opens a fresh editor and commits
 * synchronously. Unset values come back as defaults: 2, 0 and 1 for the counters and null for the
 * sound paths, which SoundPlayer reads as "use the built-in sound".
 */
package com.soltatec.boxintervals;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static AppPreferences instance = null;
    SharedPreferences.Editor editor;
    /**
     * Runs as part of the private constructor, so a null context from ContextHolder fails here
     * with a NullPointerException.
     */
    private SharedPreferences preferences = ContextHolder.getContext().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);

    private AppPreferences() {
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void setAdShowOnStartCounter(int value) {
        editor = preferences.edit();
        editor.putInt("AdInterstShowOnStartCounter", value);
        // commit() writes to disk on the calling thread before returning.
        editor.commit();
    }


    public int getAdShowOnStartCounter() {
        return preferences.getInt("AdInterstShowOnStartCounter", 2);
    }

    public void setAdShowOnExitCounter(int value) {
        editor = preferences.edit();
        editor.putInt("AdInterstShowOnExitCounter", value);
        editor.commit();
    }

    public int getAdShowOnExitCounter() {
        return preferences.getInt("AdInterstShowOnExitCounter", 0);
    }

    public void setSession(int value) {
        editor = preferences.edit();
        editor.putInt("session", value);
        editor.commit();
    }


    public int getSession() {
        return preferences.getInt("session", 1);
    }
    
    public void setAlertOwnSoundPath(String uri){
    	editor = preferences.edit();
        editor.putString("alertOwnSoundPathKey", uri);
        editor.commit();
    }
    
    public String getAlertOwnSoundPath(){
    	// Null means the user has chosen no own sound for this slot.
    	return preferences.getString("alertOwnSoundPathKey", null);
    }
    
    public void setRoundOwnSoundPath(String uri){
    	editor = preferences.edit();
        editor.putString("roundOwnSoundPathKey", uri);
        editor.commit();
    }
    
    public String getRoundOwnSoundPath(){
    	return preferences.getString("roundOwnSoundPathKey", null);
    }

    public String getBeforeRondEndOwnSoundPath(){
        return preferences.getString("beforeRondEndOwnSoundPathKey", null);
    }

    public void setBeforeRondEndOwnSoundPath(String uri){
        editor = preferences.edit();
        editor.putString("beforeRondEndOwnSoundPathKey", uri);
        editor.commit();
    }

    public String getBeforeRestEndOwnSoundPath(){
        return preferences.getString("beforeRestEndOwnSoundPathKey", null);
    }

    public void setBeforeRestEndOwnSoundPath(String uri){
        editor = preferences.edit();
        editor.putString("beforeRestEndOwnSoundPathKey", uri);
        editor.commit();
    }




}
