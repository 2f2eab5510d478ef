/*
 * Settings screen for the current training session. On every resume it reads the session row
 * chosen in AppPreferences, pushes its counts and times into the preferences and their summaries,
 * and keeps the session id in sessionIdArgs. The change listeners attached in onCreate write edits
 * back through the content provider with that id. Sound preferences can pick their own audio file,
 * which returns to onActivityResult under the preference's request code. An AppCompatDelegate
 * receives the lifecycle, title and content view calls, so this PreferenceActivity gets a support
 * action bar.
 */
package com.soltatec.boxintervals.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.DialogPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.SoundPlayer;
import com.soltatec.boxintervals.TimeFormatter;
import com.soltatec.boxintervals.db.RoundUris;
import com.soltatec.boxintervals.db.SessionUris;
import com.soltatec.boxintervals.paid.R;
import com.soltatec.boxintervals.preferences.MyListPref;
import com.soltatec.boxintervals.preferences.RoundPickerDialogPreference;
import com.soltatec.boxintervals.preferences.RoundTimePref;
import com.soltatec.boxintervals.preferences.SessionPref;
import com.soltatec.boxintervals.preferences.TimePickerDialogPreference;

public class SettingsActivity extends PreferenceActivity{
	SessionPref sessionPref;
	RoundPickerDialogPreference roundsPref;
	RoundTimePref roundTimePref;
	TimePickerDialogPreference restTimePref, warningTimePref, alertPeriodPref, startTimePref;
	MyListPref roundSoundPref, alertSoundPref, warningSoundPref, restEndWarningPref;
	/**
	 * Session row cursor opened in onResume and closed in onPause; each resume opens a new one.
	 */
	private Cursor cursor; 
	/**
	 * One-element selection argument holding the current session id as text. onResume fills it,
	 * and the change listeners pass it to their "_id = ?" and "session_id = ?" selections.
	 */
	String[] sessionIdArgs = new String[1];
	CheckBoxPreference restEndCheckBox;
	private AppCompatDelegate appCompatDelegate;
    
	
    /**
     * The delegate is created on first use, so every forwarding method below works on the same
     * instance.
     */
    private AppCompatDelegate getAppCompatDelegate() {  
        if (appCompatDelegate == null) {  
        	appCompatDelegate = AppCompatDelegate.create(this, null);  
        }  
        return appCompatDelegate;  
    }
    
    /**
     * The support action bar comes from the delegate, because PreferenceActivity has no AppCompat
     * action bar of its own.
     */
    public ActionBar getSupportActionBar() {  
        return getAppCompatDelegate().getSupportActionBar();  
    }  
	
    /**
     * Returns the path from the "_data" column of the first row for the given content Uri, or null
     * when the provider has no such column or no row. The cursor is closed in the finally block
     * even if the query or read throws.
     */
    public String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        Cursor cursor = null;
        try {
            final String[] projection = { 
                MediaStore.Images.Media.DATA
            };
            cursor = context.getContentResolver().query(
                uri, projection, null, null, null
            );
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index != -1 && cursor.moveToFirst()) {
                filePath = cursor.getString(column_index);
            }

        } finally {
            if (cursor != null) 
                cursor.close();
        }

        return filePath;
    }
    
    
    /**
     * This and the next two overrides send view and menu calls to the delegate instead of the
     * framework activity.
     */
    @Override  
    public void addContentView(View view, ViewGroup.LayoutParams params) {  
        getAppCompatDelegate().addContentView(view, params);  
    }  
    
    @Override  
    public MenuInflater getMenuInflater() {  
        return getAppCompatDelegate().getMenuInflater();  
    }  
    
    @Override  
    public void invalidateOptionsMenu() {  
        getAppCompatDelegate().invalidateOptionsMenu();  
    }  

    /**
     * Result of picking an own sound file. Anything but RESULT_OK, such as a cancelled pick, and a
     * file without a path or that the media player cannot open leave the settings unchanged.
     */
    @Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
  		if(resultCode == RESULT_OK) {
  			String filePath;
  			Uri lUri = resultIntent.getData();
  			filePath = getPathFromUri(this, lUri);
  			MediaPlayer lPlayer = filePath == null ? null : MediaPlayer.create(this, Uri.parse(filePath));
  			if (lPlayer == null) {
  				return;
  			}
  			// The player exists only to read the clip length in milliseconds and is released right
  			// away.
  			int lDuration = lPlayer.getDuration();
  			lPlayer.release();
  			// Clips over 15 seconds are refused with a toast. For example, 20000 ms exceeds
  			// 15*1000 = 15000 and nothing is saved, while a clip of exactly 15000 ms is accepted.
  			if (lDuration > 15*1000 && lDuration != -1){
  				Toast.makeText(this, R.string.file_big_duration,
 						   Toast.LENGTH_LONG).show();
  				return;
  			}
  			// request codes match the ones given to the sound preferences in onCreate
  			switch (requestCode) {
	        case 4:
	        	// Code 4 is the round sound. The summary shows the last path segment of the chosen
	        	// path, and index 0 selects the own-sound entry in the list.
	        	String lFileName = Uri.parse(filePath).getLastPathSegment();
	        	roundSoundPref.setSummary(lFileName);
	        	AppPreferences.getInstance().setRoundOwnSoundPath(filePath);
	        	roundSoundPref.setValueIndex(0);
	        break;
	        // Code 1 is the alert sound and follows the same steps.
	        case 1:
	        	lFileName = Uri.parse(filePath).getLastPathSegment();
	        	alertSoundPref.setSummary(lFileName);
	        	AppPreferences.getInstance().setAlertOwnSoundPath(filePath);
	        	alertSoundPref.setValueIndex(0);
	        break;
	        // Code 2 is the before-round-end warning sound.
	        case 2:
	        	lFileName = Uri.parse(filePath).getLastPathSegment();
	        	warningSoundPref.setSummary(lFileName);
	        	Log.d("myTag", "REAL path=" + filePath);
	        	AppPreferences.getInstance().setBeforeRondEndOwnSoundPath(filePath);
	        	warningSoundPref.setValueIndex(0);
	        break;
	        // Code 0 is the before-rest-end warning sound.
	        case 0:
	        	lFileName = Uri.parse(filePath).getLastPathSegment();
	        	restEndWarningPref.setSummary(lFileName);
	        	AppPreferences.getInstance().setBeforeRestEndOwnSoundPath(filePath);
	        	restEndWarningPref.setValueIndex(0);
	        break;
	      }
  			// Runs after every accepted file, whatever the request code, so SoundPlayer reloads
  			// the own-sound paths just stored.
  			SoundPlayer.getInstance(getApplicationContext()).loadOwnSounds();
  		}
  	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
        getAppCompatDelegate().onConfigurationChanged(newConfig);  
    } 
    
    private void showInterstitialAd(){
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The delegate's view factory and onCreate must run before super.onCreate, as
    	// AppCompatDelegate requires, so views inflated afterwards get AppCompat handling.
    	getAppCompatDelegate().installViewFactory();  
        getAppCompatDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
   
        // Every findPreference call below depends on keys defined in this preference resource.
        addPreferencesFromResource(R.xml.pref);
        
   
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow is tinted white with SRC_ATOP and set as the up indicator.
        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow); 
      
		final SoundPlayer player = SoundPlayer.getInstance(getApplicationContext());
        
        // Index 0 of the shared sound name array is replaced with a string resource before any
        // list uses the array. The array is static, so the change also reaches later instances.
        soundNames[0] = getResources().getString(R.string.choose_own_sound);
        // Session
        sessionPref = (SessionPref) findPreference("session");
        sessionPref.setActivity(this);
        sessionPref.setOnPreferenceClickListener(new SessionPrefClickListener(this));
        
        // Number of rounds
        roundsPref = (RoundPickerDialogPreference) findPreference("rounds");
        roundsPref.setOnPreferenceChangeListener(new RoundsChangeListener(this));
        
        // Round time
        roundTimePref = (RoundTimePref) findPreference("timeRound");
        roundTimePref.setOnPreferenceChangeListener(new RoundTimeChangeListener(this));
        // Besides change events, the round time preference gets a click listener that opens
        // per-round customization.
        roundTimePref.setClickListener(new CustomizeRoundsClickListener(this));
        
        // Rest time
        restTimePref = (TimePickerDialogPreference) findPreference("timeRest");
        restTimePref.setOnPreferenceChangeListener(new RestTimeChangeListener(this));

        // Before round end warning time
        warningTimePref = (TimePickerDialogPreference) findPreference("timeRoundWarning");
        warningTimePref.setOnPreferenceChangeListener(new WarningTimeChangeListener(this));
        
        // Alert interval
        alertPeriodPref = (TimePickerDialogPreference) findPreference("timeInnerRoundAlert");
        alertPeriodPref.setOnPreferenceChangeListener(new AlertPeriodChangeListener(this));

        // Start time
        startTimePref = (TimePickerDialogPreference) findPreference("timePrep");
        startTimePref.setOnPreferenceChangeListener(new StartTimeChangeListener(this));
        
        //Check checkbox about signal after end working time
        this.restEndCheckBox = (CheckBoxPreference) findPreference("chb_restend");
        this.restEndCheckBox.setOnPreferenceChangeListener(new EndWorkingTimeListener(this));
        
        roundSoundPref = (MyListPref) findPreference("Round");
        // Entries and values come from the same array, so the stored value is the displayed sound
        // name.
        roundSoundPref.setEntries(soundNames);
        roundSoundPref.setEntryValues(soundNames);
        String lSummary;
        // When an own path is stored, the summary shows its last path segment; otherwise it shows
        // the name of the currently selected entry.
        if (AppPreferences.getInstance().getRoundOwnSoundPath() != null){
        	Uri lUri = Uri.parse(AppPreferences.getInstance().getRoundOwnSoundPath());
        	lSummary = lUri.getLastPathSegment();
        } else {
        	lSummary = roundSoundPref.getEntry().toString();
        }
        roundSoundPref.setSummary(lSummary);
        // Request code 4 ties this preference to the round case in onActivityResult. The rest-end,
        // alert and warning sounds below use 0, 1 and 2 in the same way.
        roundSoundPref.setRequestCode(4);
        roundSoundPref.setActivity(this);
       
        restEndWarningPref = (MyListPref) findPreference("restEndWarning");
        restEndWarningPref.setEntries(soundNames);
        restEndWarningPref.setEntryValues(soundNames);
        if (AppPreferences.getInstance().getBeforeRestEndOwnSoundPath() != null){
        	Uri lUri = Uri.parse(AppPreferences.getInstance().getBeforeRestEndOwnSoundPath());
        	lSummary = lUri.getLastPathSegment();
        } else {
        	lSummary = restEndWarningPref.getEntry().toString();
        }
        restEndWarningPref.setSummary(lSummary);
        restEndWarningPref.setRequestCode(0);
        restEndWarningPref.setActivity(this);
        
        alertSoundPref = (MyListPref) findPreference("Alert");
        alertSoundPref.setEntries(soundNames);
        alertSoundPref.setEntryValues(soundNames);
        Log.d("myTag", "lSoundAlert.getEntry() = " + alertSoundPref.getEntry());
        if (AppPreferences.getInstance().getAlertOwnSoundPath() != null){
        	Uri lUri = Uri.parse(AppPreferences.getInstance().getAlertOwnSoundPath());
        	lSummary = lUri.getLastPathSegment();
        } else {
        	lSummary = alertSoundPref.getEntry().toString();
        }
        alertSoundPref.setSummary(lSummary);
        alertSoundPref.setRequestCode(1);
        alertSoundPref.setActivity(this);
        warningSoundPref = (MyListPref) findPreference("Warning");
        warningSoundPref.setEntries(soundNames);
        warningSoundPref.setEntryValues(soundNames);
        if (AppPreferences.getInstance().getBeforeRondEndOwnSoundPath() != null){
        	
        	Uri lUri = Uri.parse(AppPreferences.getInstance().getBeforeRondEndOwnSoundPath());
        	lSummary = lUri.getLastPathSegment();
        } else {
        	lSummary = warningSoundPref.getEntry().toString();
        }
        warningSoundPref.setSummary(lSummary);
        warningSoundPref.setRequestCode(2);
        warningSoundPref.setActivity(this);
        //Checkbox to activate proximit sensor. Here sensor availability is checked, 
        //if missing - so there will be no useless check box
        
        
        SensorManager mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (mSensor!=null) {
        	// Success! There's a proximity sensor.
        	CheckBoxPreference proximityChb = new CheckBoxPreference(this);
        	proximityChb.setTitle(R.string.titleProximitySensor);
        	proximityChb.setSummary(R.string.summaryProximitySensor);
        	proximityChb.setDefaultValue(false);
        	// The key lets the checkbox state be saved and read like the preferences from the XML
        	// resource; it starts unchecked.
        	proximityChb.setKey("chb_proximity_sensor");
        	PreferenceCategory pc = (PreferenceCategory)findPreference("categ2");
        	pc.addPreference(proximityChb);
        }
        
        
        AppPreferences prefs = AppPreferences.getInstance();
    	// Screen-open counter: values 0, 1 and 2 are incremented, and at 3 showInterstitialAd runs
    	// and the counter resets. Starting from 0, it therefore runs on every fourth opening.
    	int count = prefs.getAdShowOnStartCounter();
    	Log.d("myTag", "MainActivity count INTERSITIAL START = " + count);
    	if (count >= 3){
    		Log.d("myTag","SHOW INTERSITIAL");
    		showInterstitialAd();
    		prefs.setAdShowOnStartCounter(0);
    	} else {
    		++count;
    		prefs.setAdShowOnStartCounter(count);
    	}

    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    protected void onDestroy() {  
    	super.onDestroy();  
    	// The pickers show their own dialogs, which the preference manager does not close.
    	for (DialogPreference picker : new DialogPreference[] {roundsPref, roundTimePref, restTimePref,
    			warningTimePref, alertPeriodPref, startTimePref}) {
    		picker.onActivityDestroy();
    	}
        // The delegate is shut down only after the picker dialogs have been released.
        getAppCompatDelegate().onDestroy();  
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        // Any action bar item, including the up arrow, closes this screen.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
    
    
    /**
     * Shared by the four sound list preferences as both entries and values. Index 0 is the
     * own-sound choice, whose text onCreate replaces; the rest are built-in sound names.
     */
    public static String[] soundNames = { 
			"Выбрать свой",
			"Gong",
			"Rest End",
	        "Alert",
	        "Warning",
	        "Gong twice",
	        "Mortal Combat!",
	        "MK Begin",
	        "MK Over he!",
	        "MK Fatality" 
    };
	   
    @Override

    protected void onPause() {
        super.onPause();
        // Closes the cursor that onResume opened for this visit.
        if(cursor != null){
        	cursor.close();
        }
    }

    /**
     * From here on, lifecycle and title calls reach the delegate after the framework has handled
     * them.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {  
        super.onPostCreate(savedInstanceState);  
        getAppCompatDelegate().onPostCreate(savedInstanceState);  
    }  
    
    @Override  
    protected void onPostResume() {  
        super.onPostResume();  
        getAppCompatDelegate().onPostResume();  
    }  
    
    @Override
    protected void onResume() {
        super.onResume();
        int lSessionNameIndex;
        int lRoundsIndex;
        int lRestTimeIndex;
        int lRoundTimeIndex;
        int lWarningTimeIndex;
        int lAlertPeriodIndex;
        int lStartTimeIndex;
        int lEndTimeIndex;
        // The current session id is read again on every resume, so a session chosen in
        // SessionListActivity takes effect when this screen comes back.
        sessionIdArgs[0] = String.valueOf(AppPreferences.getInstance().getSession());
        cursor = getContentResolver().query(SessionUris.getSessionUri(),
				null, "_id = ?", sessionIdArgs, null);
        // Assumes the session row exists; every read below takes its value from this first row.
        cursor.moveToFirst();
        // Session name
        lSessionNameIndex = cursor.getColumnIndexOrThrow("session_name");
        String lSessionName = cursor.getString(lSessionNameIndex);
        sessionPref.setSummary(lSessionName);
        
        // Number of rounds
        lRoundsIndex = cursor.getColumnIndexOrThrow("number_rounds");
        // Each setting follows the same pattern: the database value is handed to persistValue, and
        // the summary is taken back with getStoredValue, so the summary shows what the preference
        // now holds.
        roundsPref.persistValue(String.valueOf(cursor.getInt(lRoundsIndex)));
        roundsPref.setSummary(roundsPref.getStoredValue());
        
        Cursor lCustomTimeRound = getContentResolver().query(RoundUris.getRoundUri(),
				null, "session_id = ?", sessionIdArgs, "number_rounds ASC");
        // If the session has any custom per-round row, both time summaries show the custom label
        // and round and rest time are not persisted. Without such rows, the session's uniform
        // times are shown.
        if (lCustomTimeRound != null && lCustomTimeRound.moveToFirst()){
        	restTimePref.setSummary(R.string.custom_time_for_rounds);
            roundTimePref.setSummary(R.string.custom_time_for_rounds);
            
        } else {
	           // Rest time
	        lRestTimeIndex = cursor.getColumnIndexOrThrow("rest_time");
	        // Times are numbers in the database and formatted text in the preferences; the change
	        // listeners parse the text back with TimeFormatter.parseDuration.
	        restTimePref.persistValue(TimeFormatter.formatDuration(cursor.getInt(lRestTimeIndex)));
	        restTimePref.setSummary(restTimePref.getStoredValue());
	        
	        // Round time
	        lRoundTimeIndex = cursor.getColumnIndexOrThrow("round_time");
	        roundTimePref.persistValue(TimeFormatter.formatDuration(cursor.getInt(lRoundTimeIndex)));
	        roundTimePref.setSummary(roundTimePref.getStoredValue());
        }
        
        if(lCustomTimeRound != null){
        	lCustomTimeRound.close();
        }

        // Warning time
        lWarningTimeIndex = cursor.getColumnIndexOrThrow("warning_time");
        warningTimePref.persistValue(TimeFormatter.formatDuration(cursor.getInt(lWarningTimeIndex)));
        warningTimePref.setSummary(warningTimePref.getStoredValue());
        
        // Alert interval
        lAlertPeriodIndex = cursor.getColumnIndexOrThrow("alert_period");
        alertPeriodPref.persistValue(TimeFormatter.formatDuration(cursor.getInt(lAlertPeriodIndex)));
        alertPeriodPref.setSummary(alertPeriodPref.getStoredValue());
        
        // Start time
        lStartTimeIndex = cursor.getColumnIndexOrThrow("start_working_time");
        startTimePref.persistValue(TimeFormatter.formatDuration(cursor.getInt(lStartTimeIndex)));
        startTimePref.setSummary(startTimePref.getStoredValue());
        
        //Restore checked activity signal after the end of working time
        lEndTimeIndex = cursor.getColumnIndexOrThrow("end_working_time");
        // Any nonzero end_working_time checks the box; for example, 1 or 2 checks it and 0 clears
        // it.
        boolean lCheked = cursor.getInt(lEndTimeIndex) != 0;
        restEndCheckBox.setChecked(lCheked);
        
    }

    @Override  
    protected void onStop() {  
        super.onStop();  
        getAppCompatDelegate().onStop();  
    }  
    
    /**
     * Title changes go to the delegate so the support action bar shows them.
     */
    @Override  
    protected void onTitleChanged(CharSequence title, int color) {  
        super.onTitleChanged(title, color);  
        getAppCompatDelegate().setTitle(title);  
    }  
    
    /**
     * All three setContentView variants go through the delegate, so the content is placed inside
     * the delegate's layout with its support action bar.
     */
    @Override  
    public void setContentView(int layoutResID) {  
        getAppCompatDelegate().setContentView(layoutResID);  
    }  
    
    @Override  
    public void setContentView(View view) {  
        getAppCompatDelegate().setContentView(view);  
    }  
    
    @Override  
    public void setContentView(View view, ViewGroup.LayoutParams params) {  
        getAppCompatDelegate().setContentView(view, params);  
    }  
}
