/*
 * A dialog button handler that only dismisses the dialog it was called on, whatever button index
 * arrives.
 */
package com.soltatec.boxintervals.preferences;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final MyListPref preference;

	DismissListener(MyListPref preference) {
		this.preference = preference;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
