/*
 * A list preference whose dialog rows come from its entry values and whose row taps go to
 * ChooserClickListener. That listener needs requestCode and activity set through the two setters
 * before a user picks row 0.
 */
package com.soltatec.boxintervals.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.soltatec.boxintervals.SoundPlayer;

public class MyListPref extends ListPreference {
	/**
	 * Chooses which own-sound path ChooserClickListener clears, and tags the file-chooser request.
	 */
	int requestCode;
	Activity activity;

	public MyListPref(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		// The entry values must really be a String[], or this cast throws. Row positions equal the
		// indexes that ChooserClickListener receives.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.select_dialog_singlechoice, (String[]) getEntryValues());

		builder.setPositiveButton("Ok", new DismissListener(this));
		// With the negative button removed, only Ok remains, and it just dismisses.
		builder.setNegativeButton(null, null);

		SoundPlayer soundPlayer = SoundPlayer.getInstance(getContext());
		builder.setAdapter(adapter, new ChooserClickListener(this, soundPlayer));
	}
}
