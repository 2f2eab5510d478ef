/*
 * Handles the dialog's OK button. It reports the wheels' total seconds and the dialog's initial
 * value to its listener, then closes the dialog.
 */
package com.soltatec.boxintervals.dialog;

import android.view.View;

class OkClickListener implements View.OnClickListener{
    
    final TimePickerDialog dialog;
    
    OkClickListener(TimePickerDialog dialog){
        this.dialog = dialog;
    }
        
    @Override
    public void onClick(View v) {                  
        // The button only exists after onCreateView has set both wheels, so getTotalSeconds
        // returns a real value here.
        dialog.listener.onTimeSet(dialog.getTotalSeconds(), dialog.initValue);        
        dialog.getDialog().dismiss();        
    }    
}
