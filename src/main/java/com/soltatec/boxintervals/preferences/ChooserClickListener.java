/*
 * Handles a tap on a row of MyListPref's sound list. Row 0 opens a system chooser for audio/mp3
 * content, started through the preference's activity with its requestCode so the result comes back
 * tagged with that code. Any other row plays that sound, selects it, shows its name as the summary
 * and clears the stored own-sound path that the requestCode selects.
 */
package com.soltatec.boxintervals.preferences;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.SoundPlayer;
import com.soltatec.boxintervals.activities.SettingsActivity;
import com.soltatec.boxintervals.paid.R;

class ChooserClickListener implements DialogInterface.OnClickListener {
	final MyListPref preference;
	final SoundPlayer soundPlayer;

	ChooserClickListener(MyListPref preference, SoundPlayer soundPlayer) {
		this.preference = preference;
		this.soundPlayer = soundPlayer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Log.d("myTag", "click choose own");
			Intent i = new Intent();
			i.setType("audio/mp3");
			i.setAction(Intent.ACTION_GET_CONTENT);
			preference.activity.startActivityForResult(Intent.createChooser(i, preference.getDialog().getContext().getString(R.string.choose_file)),
					preference.requestCode);
		} else {
			// which indexes SettingsActivity.soundNames directly, so the list rows and that array
			// must line up.
			soundPlayer.playSoundKey(SettingsActivity.soundNames[which], 3);
			preference.setValueIndex(which);
			preference.setSummary(SettingsActivity.soundNames[which]);

			// Request codes 0, 1, 2 and 4 each clear one own-sound path; any other code clears
			// nothing.
			switch (preference.requestCode) {
			case 0:
					AppPreferences.getInstance().setBeforeRestEndOwnSoundPath(null);
				break;
			case 1:
					AppPreferences.getInstance().setAlertOwnSoundPath(null);
				break;
			case 2:
					AppPreferences.getInstance().setBeforeRondEndOwnSoundPath(null);
				break;
			case 4:
					AppPreferences.getInstance().setRoundOwnSoundPath(null);
				break;
			}
		}
	}
}
