/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button that
 * was.
 */
package com.soltatec.boxintervals.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final SessionLongClickListener owner;

    DismissClickListener(SessionLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
