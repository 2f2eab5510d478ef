/*
 * A preference for a minutes-and-seconds time stored as "mm:ss" in SharedPreferences and edited on
 * two wheels in a plain Dialog that showDialog builds. RoundTimeClickListener saves the wheels,
 * notifies the change listener and dismisses the dialog through the shared dialog field. The
 * preference row also carries an image button in its widget frame. That button's click listener
 * can be set before or after the row view exists. An open dialog survives recreation through
 * RoundTimeSavedState, and onActivityDestroy closes any dialog still showing.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatec.boxintervals.paid.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class RoundTimePref extends DialogPreference {
	Dialog dialog;
	/**
	 * Holds the image button made by the latest onCreateView call; it is null until the row is
	 * first created.
	 */
	private ImageView button;
	/**
	 * Kept so that a listener set before the row view exists is attached when onCreateView builds
	 * the button.
	 */
	private View.OnClickListener clickListener;

	/**
	 * Create a new instance
	 * @param context
	 * @param attrs
	 */
	public RoundTimePref(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPersistent(false);
		setDialogLayoutResource(R.layout.time_picker_dialog_pref);
	}

	/**
	 * Returns the stored string value for this preference
	 * @return current value of this property
	 */
	public String getStoredValue() {
		SharedPreferences prefs = getSharedPreferences();
		// Defaults to "11:00" when nothing is saved, which binds to minute 11, second 0.
		String value  = prefs.getString(getKey(), "11:00");
		return value;
	}

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
		// Applies to the current button at once; buttons made later get the listener from
		// onCreateView.
		if (button != null) {
			button.setOnClickListener(clickListener);
		}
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
		// Minutes run from 0 to 25. Seconds run from 0 to 59, wrap around and show two digits.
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
		RoundTimeClickListener clickListener = new RoundTimeClickListener(this, mMin, mSec);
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
	protected View onCreateView(ViewGroup parent) {

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(getLayoutResource(), parent, false);

		// The row layout must hold a LinearLayout with the id widget_frame, or the cast or addView
		// fails.
		LinearLayout parentPanel = (LinearLayout) view.findViewById(android.R.id.widget_frame);

		// Every row view gets a new button, which replaces the one in the field.
		this.button = new ImageView(getContext());

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		button.setLayoutParams(lp);
		button.setImageResource(R.drawable.ic_custom_rounds_btn_selector);
		button.setPadding(10,10,10,10);
		button.setClickable(true);
		if (clickListener != null) {
			button.setOnClickListener(clickListener);
		}

		parentPanel.addView(button);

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
		// Only an exact RoundTimeSavedState holds dialog data; any other state goes to the
		// superclass.
		if ((state == null) || (!state.getClass().equals(RoundTimeSavedState.class))) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		RoundTimeSavedState myState = (RoundTimeSavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		if (myState.dialogShowing) {
			showDialog(myState.dialogState);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {

		Parcelable superState = super.onSaveInstanceState();
		// With no open dialog, only the superclass state is saved, so restoring does not reopen
		// anything.
		if ((dialog == null) || !dialog.isShowing()) {
			return superState;
		}

		RoundTimeSavedState myState = new RoundTimeSavedState(superState);
		myState.dialogShowing = true;
		myState.dialogState = dialog.onSaveInstanceState();
		return myState;
	}

	@Override
	protected void showDialog(Bundle state) {
		Context context = getContext();

		View contentView = onCreateDialogView();
		if (contentView != null) {
			onBindDialogView(contentView);
		}

		// Creates a fresh Dialog each time. The field is set before show, so the OK listener and
		// the lifecycle methods reach this instance.
		dialog = new Dialog(context);
		if (state != null) {
			dialog.onRestoreInstanceState(state);
		}

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The preference itself gets the dismiss callback, since DialogPreference is an
		// OnDismissListener.
		dialog.setOnDismissListener(this);
		dialog.setContentView(contentView);
		dialog.show();
	}
}
