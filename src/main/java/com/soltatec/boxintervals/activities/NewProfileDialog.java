/*
 * A frameless dialog fragment that dims the screen behind it. It shows a name field and a create
 * button, and the button's listener does the insert through the SessionListActivity stored in
 * onAttach.
 */
package com.soltatec.boxintervals.activities;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soltatec.boxintervals.paid.R;

public class NewProfileDialog extends DialogFragment {

    SessionListActivity sessionListActivity;

    /**
     * setStyle runs in the constructor, before the dialog is created, so STYLE_NO_FRAME takes
     * effect.
     */
    public NewProfileDialog() { setStyle(STYLE_NO_FRAME, getTheme());}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.fragment_dialog_new_profile, null);
        final EditText etNewTitle = (EditText) dialogView.findViewById(R.id.etProfileName);
        TextView tvRate = (TextView) dialogView.findViewById(R.id.tvRate);

        // Затемнение фона за диалогом.
        getDialog().getWindow().getAttributes().dimAmount = 0.8F;
        // The 0.8 dimAmount only darkens the background once FLAG_DIM_BEHIND is added to the
        // window.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogView.findViewById(R.id.bCreateNew).setOnClickListener(new CreateProfileClickListener(this, etNewTitle));
        return dialogView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Only a SessionListActivity host is stored. The create listener reaches the content
        // resolver and loader manager through this field.
        if ( activity instanceof SessionListActivity ) {
            sessionListActivity = (SessionListActivity) activity;
        }
        super.onAttach(activity);
    }
}
