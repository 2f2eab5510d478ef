package com.soltatec.boxintervals.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.soltatec.boxintervals.paid.R;

class SessionLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final SessionListActivity activity;

    SessionLongClickListener(SessionListActivity activity) {
        this.activity = activity;
    }

    /**
     * The position is captured now and mapped to a row only when Yes is pressed. Returning true
     * consumes the long click.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.delete_profile)
                .setNegativeButton(R.string.cancel,
                        new DismissClickListener(this))
                .setPositiveButton(R.string.yes, new DeleteProfileClickListener(this, position))
                .create().show();
        return true;
    }
    
}
