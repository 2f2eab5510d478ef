/*
 * Builds an alert dialog titled as not licensed, with the licensed_fault message. It offers a buy
 * button and an exit button, and the exit button finishes the host activity. newInstance simply
 * creates a fragment with no arguments.
 */
package com.soltatec.boxintervals.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.soltatec.boxintervals.paid.R;

// В случае ошибки проверки лицензии это диалоговое окно сообщает об этом пользователю.
public class LicenseDialogFragment extends DialogFragment {

    public static LicenseDialogFragment newInstance() {
        return new LicenseDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
        .setTitle("Application Not Licensed")
        .setMessage(R.string.licensed_fault)
        .setPositiveButton(R.string.buy_app,
            new BuyAppClickListener(this)
        )
        .setNegativeButton(R.string.exit,
            new ExitClickListener(this)
        )
        .create();
    }
    
}
