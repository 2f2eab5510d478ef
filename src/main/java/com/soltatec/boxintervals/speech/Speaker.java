/*
 * Speaks text through the platform TextToSpeech engine. Each phrase is queued after two seconds of
 * silence, and nothing is spoken while the voice output preference is off. The engine starts up
 * asynchronously: onInit sets it to US English at 0.8 speed and sets the ready flag. speak drops
 * text until then. On Lollipop and newer it uses the newer speak and silence calls; on older
 * versions it uses the deprecated ones. shutdown releases the engine.
 */
package com.soltatec.boxintervals.speech;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import com.soltatec.boxintervals.ContextHolder;

import java.util.HashMap;
import java.util.Locale;

public class Speaker implements TextToSpeech.OnInitListener {

	private SharedPreferences prefs;
	/**
	 * Only onInit sets this to true, and only on success, so text passed to speak before a
	 * successful init is dropped rather than queued.
	 */
	private boolean ready = false;
	private TextToSpeech tts;

	public Speaker(Context context) {
		tts = new TextToSpeech(context, this);
		prefs = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext());
	}

	@SuppressWarnings("deprecation")
	private void speakWithStream(String text) {
		HashMap<String, String> options = new HashMap<String, String>();
		// On older versions the speech is routed to the notification audio stream.
		options.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_NOTIFICATION));
		tts.speak(text, TextToSpeech.QUEUE_ADD, options);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void speakWithId(String text) {
		// Every utterance from this instance shares one id based on its hash code.
		String utteranceId = "" + this.hashCode();
		tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId);
	}

	public void shutdown() {
		if (tts != null) {
			tts.shutdown();
		}
	}

	@SuppressWarnings("deprecation")
	public void playSilence(int duration) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			tts.playSilentUtterance(duration, TextToSpeech.QUEUE_ADD, null);
		} else {
			tts.playSilence(duration, TextToSpeech.QUEUE_ADD, null);
		}
	}

	public void speak(String text) {
		// Voice output defaults to on when the user has never set the preference.
		boolean voiceOutputOn = prefs.getBoolean("chb_voice_output", true);
		if (ready && voiceOutputOn) {
			// QUEUE_ADD appends behind any speech already queued, so each phrase waits for the
			// earlier ones and then for its own two-second pause.
			playSilence(2000);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				speakWithId(text);
			} else {
				speakWithStream(text);
			}
		}
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			tts.setLanguage(Locale.US);
			tts.setSpeechRate(0.8f);
			ready = true;
		}

		else
			ready = false;
	}
}
