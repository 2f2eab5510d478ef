/*
 * The exit button of the license dialog finishes the activity that hosts the dialog.
 */
package com.soltatec.boxintervals.activities;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    
    final LicenseDialogFragment dialog;

    ExitClickListener(LicenseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.getActivity().finish();
    }
    
}
