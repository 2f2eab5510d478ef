/*
 * Answers a dialog button click by opening the store listing of the app's own package; the button
 * index is ignored.
 */
package com.soltatec.boxintervals.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's own store page, where the user can buy it.
 */
class BuyAppClickListener implements DialogInterface.OnClickListener {

    final LicenseDialogFragment dialog;

    BuyAppClickListener(LicenseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + dialog.getActivity().getPackageName())));
    }

}
