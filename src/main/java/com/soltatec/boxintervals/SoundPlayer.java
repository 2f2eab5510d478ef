/*
 * Plays the app's cue sounds through one SoundPool kept in static fields. The first getInstance,
 * or the first after release(), loads every built-in raw sound under a name from
 * SettingsActivity.soundNames and loads any own sound files whose paths are stored in
 * AppPreferences. Each cue method checks whether AppPreferences has an own path for that cue; if
 * so it plays the id that loadOwnSounds loaded, otherwise it looks up the sound name the user
 * chose in default shared preferences and plays it through playSoundKey. Volume follows the music
 * stream level. release() frees the pool and drops the instance so the next getInstance builds
 * everything again.
 */
package com.soltatec.boxintervals;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.Log;

import com.soltatec.boxintervals.activities.SettingsActivity;
import com.soltatec.boxintervals.paid.R;

import java.util.HashMap;

public class SoundPlayer {

	/**
	 * Set only in init, so a context passed to later getInstance calls is ignored until release()
	 * has run.
	 */
	private static Context context = null;
	private static SoundPool soundPool = null;
	/**
	 * Maps a sound name to its pool sample id as a decimal string; soundNames[0] maps to null, and
	 * Integer.parseInt(null) throws NumberFormatException.
	 */
	private static HashMap<String, String> soundIds = null;
	private static SoundPlayer instance;
	static SharedPreferences preferences = null;
	private static AudioManager audioManager; 
	/**
	 * -1 until loadOwnSounds loads a file for this slot.
	 */
	private static int alertOwnSoundId = -1;
	private static int restEndOwnSoundId = -1;
	private static int beforeRondEndOwnSoundId = -1;
	private static int roundOwnSoundId = -1;
	
	private SoundPlayer() { 
	}
	
	public static synchronized SoundPlayer getInstance(Context arg){ 
		if(instance == null){			
			instance = new SoundPlayer();	
		}
		
		// Also covers the case after release(), which nulls soundPool but keeps no instance.
		if(soundPool == null){
			instance.init(arg);
		}

		return instance; 
	}
	
	private void init(Context arg) {
		context = arg;
		// Up to 4 sounds can play at the same time on the music stream.
		soundPool =  new SoundPool(4, AudioManager.STREAM_MUSIC, 0);	
		soundIds = new HashMap<String, String>();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);		
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		soundIds.put(SettingsActivity.soundNames[0], null);
		// Each name index is bound to its own raw resource, so the index order here does not
		// follow the name order. SoundPool loads are asynchronous, so a play issued right after
		// init may be silent.
		soundIds.put(SettingsActivity.soundNames[3], String.valueOf(soundPool.load(context, R.raw.alert, 1)));
		soundIds.put(SettingsActivity.soundNames[2], String.valueOf(soundPool.load(context, R.raw.restend, 1)));
		soundIds.put(SettingsActivity.soundNames[1], String.valueOf(soundPool.load(context, R.raw.gong, 1)));
		soundIds.put(SettingsActivity.soundNames[4], String.valueOf(soundPool.load(context, R.raw.warning, 1)));
		soundIds.put(SettingsActivity.soundNames[5], String.valueOf(soundPool.load(context, R.raw.gong2, 1)));
		soundIds.put(SettingsActivity.soundNames[6], String.valueOf(soundPool.load(context, R.raw.mortalkombat, 1)));
		soundIds.put(SettingsActivity.soundNames[7], String.valueOf(soundPool.load(context, R.raw.begin, 1)));
		soundIds.put(SettingsActivity.soundNames[8], String.valueOf(soundPool.load(context, R.raw.overhere, 1)));
		soundIds.put(SettingsActivity.soundNames[9], String.valueOf(soundPool.load(context, R.raw.fatality, 1)));

        loadOwnSounds();
		
	}
	
	/**
	 * An unset path leaves its id at its previous value, initially -1, so this must run again
	 * after a new path is stored.
	 */
	public void loadOwnSounds(){
		String path = AppPreferences.getInstance().getAlertOwnSoundPath();
		if(path != null){
	        Log.d("myTag", "init AlertOwnSound");
			alertOwnSoundId = soundPool.load(path, 1);
		}

        path = AppPreferences.getInstance().getBeforeRondEndOwnSoundPath();
        if(path != null){
            beforeRondEndOwnSoundId = soundPool.load(path, 1);
        }

        path = AppPreferences.getInstance().getBeforeRestEndOwnSoundPath();
        if(path != null){
            restEndOwnSoundId = soundPool.load(path, 1);
        }

        path = AppPreferences.getInstance().getRoundOwnSoundPath();
        if(path != null){
            roundOwnSoundId = soundPool.load(path, 1);
        }
	}

	public void playRound(int priority){
        if(AppPreferences.getInstance().getRoundOwnSoundPath() == null){
            // With no saved choice under "Round", soundNames[1] is used.
            String soundFileName = preferences.getString("Round", SettingsActivity.soundNames[1]);
            playSoundKey(soundFileName, priority);
        }else{
            playSoundId(roundOwnSoundId, priority);
        }

	}

	public void playSoundId(int soundId, int priority) {		
		// Example: volume 10 of a maximum of 15 gives 0.667 on both channels.
		float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float leftVolumn = currentVolume/maxVolume;
		float rightVolumn = currentVolume/maxVolume;

		// Loop 0 plays once, and rate 1 is normal speed.
		soundPool.play(soundId, leftVolumn, rightVolumn, priority, 0, 1f);		
	}

	public void playSoundKey(String soundIdKey, int priority) {		
		float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float leftVolumn = currentVolume/maxVolume;
		float rightVolumn = currentVolume/maxVolume;


		// The stored id string is turned back into the int id that SoundPool returned.
		soundPool.play(Integer.parseInt(soundIds.get(soundIdKey)), leftVolumn, rightVolumn, priority, 0, 1f);
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
		}

		// Nulled so the next getInstance call runs init again.
		soundPool = null;

		if (soundIds != null) {
			soundIds.clear();
		}
		
		if(audioManager != null){					
			audioManager.unloadSoundEffects();		
		}
		
		// The own-sound ids and the preferences reference stay in their static fields after this.
		instance = null;
	}

	public void playWarning(int priority) {
       // The path is read fresh, but the id comes from the last loadOwnSounds run.
       if (AppPreferences.getInstance().getBeforeRondEndOwnSoundPath() == null){
			String soundFileName = preferences.getString("Warning", SettingsActivity.soundNames[3]);
			playSoundKey(soundFileName, priority);
		}else{
			playSoundId(beforeRondEndOwnSoundId, priority);
		}
	}

	public void playAlert(int priority) {
		if (AppPreferences.getInstance().getAlertOwnSoundPath() == null){				
			// With no saved choice under "Alert", soundNames[2] is used.
			String soundFileName = preferences.getString("Alert", SettingsActivity.soundNames[2]);
			playSoundKey(soundFileName, priority);
		}else{
			playSoundId(alertOwnSoundId, priority);
		}
	}

	public void playRestEndWarning(int priority) {
        if (AppPreferences.getInstance().getBeforeRestEndOwnSoundPath() == null){
            // Falls back to soundNames[1], the same default as the round cue.
            String soundFileName = preferences.getString("restEndWarning", SettingsActivity.soundNames[1]);
            playSoundKey(soundFileName, priority);
        }else{
            playSoundId(restEndOwnSoundId, priority);
        }
	}
}
