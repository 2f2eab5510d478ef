/*
 * A preference that edits a minutes-and-seconds value on two wheels and keeps it as an "mm:ss"
 * string in SharedPreferences. showDialog inflates and binds the layout into a plain Dialog held
 * in a field. TimePickerClickListener later uses that field to save, notify and dismiss. If state
 * is saved while the dialog is open, TimePickerSavedState carries the dialog's state so restoring
 * can reopen it. onActivityDestroy dismisses a dialog that is still showing.
 */
package com.soltatec.boxintervals.preferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltatec.boxintervals.paid.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TimePickerDialogPreference extends DialogPreference {

	Dialog dialog;

	/**
	 * Create a new instance
	 * @param context
	 * @param attrs
	 */
	public TimePickerDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Automatic persistence is off; persistValue writes the key itself.
		setPersistent(false);
		setDialogLayoutResource(R.layout.time_picker_dialog_pref);
	}

	/**
	 * Returns the stored string value for this preference
	 * @return current value of this property
	 */
	public String getStoredValue() {
		SharedPreferences prefs = getSharedPreferences();
		// When the key is missing, "11:00" is used, which selects minute 11 and second 0.
		String value  = prefs.getString(getKey(), "11:00");
		return value;
	}

	/**
	 * Saves a string to the preferences
	 * @param text the text to save
	 */
	public void persistValue(String text){
		SharedPreferences.Editor editor = getEditor();
		editor.putString(getKey(), text);
		editor.commit();
	}

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onBindDialogView(View v) {

		//Set title
		TextView title = (TextView)v.findViewById(R.id.tvTitle);
		title.setText(getTitle());

		//Set Minutes WV
		WheelView mMin = (WheelView)v.findViewById(R.id.wvMin);
		// The minute wheel covers 0 to 25. The second wheel covers 0 to 59, wraps around and pads
		// to two digits.
		NumericWheelAdapter m_adapter = new NumericWheelAdapter(getContext(), 0, 25);
		mMin.setViewAdapter(m_adapter);

		//Set Sec WV
		WheelView mSec = (WheelView)v.findViewById(R.id.wvSec);
		NumericWheelAdapter s_adapter = new NumericWheelAdapter(getContext(), 0, 59, "%02d");
		mSec.setViewAdapter(s_adapter);
		mSec.setCyclic(true);

		//Set current value
		String[] chunks = getStoredValue().split(":");
		int mMinVal = Integer.parseInt(chunks[0]);
		int mSecVal = Integer.parseInt(chunks[1]);
		mMin.setCurrentItem(mMinVal);
		mSec.setCurrentItem(mSecVal);

		//Set onclick
		View bOk = v.findViewById(R.id.bOk);
		// The listener reads the dialog field only when clicked, and by then showDialog has
		// assigned it.
		TimePickerClickListener clickListener = new TimePickerClickListener(this, mMin, mSec);
		bOk.setOnClickListener(clickListener);

		super.onBindDialogView(v);
	}

	@Override
	protected View onCreateDialogView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.time_picker_dialog_pref, null);
		return view;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		builder.setTitle(null);
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);
		super.onPrepareDialogBuilder(builder);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// State of any class other than TimePickerSavedState is passed to the superclass as is.
		if ((state == null) || (!state.getClass().equals(TimePickerSavedState.class))) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		TimePickerSavedState myState = (TimePickerSavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		if (myState.dialogShowing) {
			// Rebuilds the dialog from the saved window state.
			showDialog(myState.dialogState);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {

		Parcelable superState = super.onSaveInstanceState();
		// Without a showing dialog, the superclass state alone is saved, so restoring reopens
		// nothing.
		if ((dialog == null) || !dialog.isShowing()) {
			return superState;
		}

		TimePickerSavedState myState = new TimePickerSavedState(superState);
		myState.dialogShowing = true;
		myState.dialogState = dialog.onSaveInstanceState();
		return myState;
	}

	@Override
	protected void showDialog(Bundle state) {
		Context context = getContext();

		// Binding happens before the Dialog exists; only the OK tap needs the dialog field.
		View contentView = onCreateDialogView();
		if (contentView != null) {
			onBindDialogView(contentView);
		}

		// Each call makes a new Dialog and stores it where the listener, the save code and the
		// destroy code look.
		dialog = new Dialog(context);
		if (state != null) {
			dialog.onRestoreInstanceState(state);
		}

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// DialogPreference implements OnDismissListener, so the preference's dismiss handling runs
		// when this closes.
		dialog.setOnDismissListener(this);
		dialog.setContentView(contentView);
		dialog.show();
	}
}
