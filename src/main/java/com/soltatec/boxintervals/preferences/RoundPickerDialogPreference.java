/*
 * A preference that lets the user pick a round count from 1 to 50 on a wheel and keeps it as a
 * string in SharedPreferences. showDialog inflates and binds the layout, then shows it in a plain
 * Dialog held in a field. RoundPickerClickListener dismisses that dialog after saving. When state
 * is saved with the dialog open, its state is wrapped in RoundPickerSavedState, and restoring
 * reopens it. onActivityDestroy closes any dialog still showing.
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

public class RoundPickerDialogPreference extends DialogPreference {

	Dialog dialog;

	/**
	 * Create a new instance
	 * @param context
	 * @param attrs
	 */
	public RoundPickerDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Framework persistence is off; writes go through persistValue instead.
		setPersistent(false);
		setDialogLayoutResource(R.layout.round_picker_dialog_pref);
	}

	/**
	 * Returns the stored string value for this preference
	 * @return current value of this property
	 */
	public String getStoredValue() {
		SharedPreferences prefs = getSharedPreferences();
		// Falls back to "50" when nothing has been saved, which binds to the last wheel item.
		String value  = prefs.getString(getKey(), "50");
		return value;
	}

	/**
	 * Saves a string to the preferences
	 * @param text the text to save
	 */
	public void persistValue(String text){
		SharedPreferences.Editor editor = getEditor();
		editor.putString(getKey(), text);
		// commit writes before it returns, so a getStoredValue call right afterwards already sees
		// the new text.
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

		//Set Wv
		WheelView mRound = (WheelView)v.findViewById(R.id.wvRound);
		NumericWheelAdapter adapter = new NumericWheelAdapter(getContext(), 1, 50);
		mRound.setViewAdapter(adapter);

		//Set current value
		int mRoundVal = Integer.parseInt(getStoredValue()) - 1;
		mRound.setCurrentItem(mRoundVal);

		//Set onclick
		View bOk = v.findViewById(R.id.bOk);
		// The listener reads the dialog field only when tapped, and showDialog has assigned that
		// field by then.
		RoundPickerClickListener clickListener = new RoundPickerClickListener(this, mRound);
		bOk.setOnClickListener(clickListener);

		super.onBindDialogView(v);
	}

	@Override
	protected View onCreateDialogView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.round_picker_dialog_pref, null);
		return view;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		builder.setTitle(getTitle());
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);
		super.onPrepareDialogBuilder(builder);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only an exact RoundPickerSavedState carries dialog data; any other state goes to the
		// superclass unchanged.
		if ((state == null) || (!state.getClass().equals(RoundPickerSavedState.class))) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		RoundPickerSavedState myState = (RoundPickerSavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		if (myState.dialogShowing) {
			// Reopens the dialog and hands it the saved window state.
			showDialog(myState.dialogState);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {

		Parcelable superState = super.onSaveInstanceState();
		// With no open dialog, only the superclass state is returned, so restoring takes the
		// superclass path and shows nothing.
		if ((dialog == null) || !dialog.isShowing()) {
			return superState;
		}

		RoundPickerSavedState myState = new RoundPickerSavedState(superState);
		myState.dialogShowing = true;
		myState.dialogState = dialog.onSaveInstanceState();
		return myState;
	}

	@Override
	protected void showDialog(Bundle state) {
		Context context = getContext();

		// The view is bound before the Dialog exists, because the OK listener touches the dialog
		// field only when clicked.
		View contentView = onCreateDialogView();
		if (contentView != null) {
			onBindDialogView(contentView);
		}

		// Each call creates a new Dialog and replaces the field that the listener, the save code
		// and the destroy code all read.
		dialog = new Dialog(context);
		if (state != null) {
			dialog.onRestoreInstanceState(state);
		}

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// DialogPreference is an OnDismissListener, so its own dismiss handling runs when this
		// dialog closes.
		dialog.setOnDismissListener(this);
		dialog.setContentView(contentView);
		dialog.show();
	}
}
