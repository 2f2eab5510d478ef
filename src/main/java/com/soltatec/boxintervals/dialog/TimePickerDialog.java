/*
 * Shows a minutes and seconds picker as a dialog fragment. newInstance sets the title, initial
 * value and listener. onCreateView inflates two wheels, positions them from either the initial
 * value or the saved state, and wires the OK button to OkClickListener. That listener reads
 * getTotalSeconds and passes the result, with the initial value, to TimeSetListener.
 * onSaveInstanceState stores the title, initial value and current wheel total, so the dialog comes
 * back where the user left it after recreation.
 */
package com.soltatec.boxintervals.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltatec.boxintervals.TimeFormatter;
import com.soltatec.boxintervals.paid.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TimePickerDialog extends DialogFragment {
    
    /**
     * The value the dialog opened with; it is reported back as oldValue, and the wheel position is
     * reported as newValue.
     */
    int initValue;
    
    TimeSetListener listener;
    
    private String title;  
    
    private WheelView minuteWheel;
    
    private WheelView secondWheel;
       
    public TimePickerDialog() {                  
        setStyle(DialogFragment.STYLE_NO_FRAME, getTheme());        
    }
    
    public static TimePickerDialog newInstance(String title, int initValue, TimeSetListener listener){
        TimePickerDialog newFragment = new TimePickerDialog();
        newFragment.title = title;
        newFragment.initValue = initValue;
        newFragment.listener = listener;
        return newFragment;
    }      
    
    public int getTotalSeconds(){
        if (minuteWheel != null && secondWheel != null){
            // Wheel items map directly to numbers because both adapters start at 0. For example,
            // minute item 3 and second item 5 give 185 seconds.
            return minuteWheel.getCurrentItem() * 60 + secondWheel.getCurrentItem();            
        }
        return -1; // wheels not created yet
    }
    
    @Override    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        
        View contentView = inflater.inflate(R.layout.time_picker_dialog_pref, container, false);
        getDialog().getWindow().getAttributes().dimAmount = .8f;
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        int currentValue;
        // A restored state brings back the scrolled position as well as the title and initial
        // value, so the wheels don't jump back to the initial value.
        if (savedInstanceState != null){
            currentValue = savedInstanceState.getInt("currentTimeKey");
            title = savedInstanceState.getString("titleKey");
            initValue = savedInstanceState.getInt("initValueKey");
        } else {          
            currentValue = initValue;            
        }
        TextView tvTitleDialog = (TextView)contentView.findViewById(R.id.tvTitle);
        tvTitleDialog.setText(title);
        
        minuteWheel = (WheelView)contentView.findViewById(R.id.wvMin);
        // Minutes run from 0 to 25, so the largest time that can be picked is 25:59, which is 1559
        // seconds.
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(getActivity(), 0, 25);
        minuteWheel.setViewAdapter (minuteAdapter);
        
        secondWheel = (WheelView)contentView.findViewById(R.id.wvSec);
        // Seconds wrap around and show as two digits, from 00 to 59.
        NumericWheelAdapter secondAdapter = new NumericWheelAdapter(getActivity(), 0, 59, "%02d");
        secondWheel.setViewAdapter (secondAdapter);
        secondWheel.setCyclic(true);
                
        String time = TimeFormatter.formatDuration(currentValue);   
        // This depends on formatDuration putting the minutes before the first colon and the
        // seconds after it. For 185 seconds the wheels are set to items 3 and 5, provided the
        // formatted minutes fall within 0 to 25.
        String [] minAndSec = time.split(":");
        minuteWheel.setCurrentItem(Integer.parseInt(minAndSec [0]));
        secondWheel.setCurrentItem(Integer.parseInt(minAndSec [1]));
        
        contentView.findViewById(R.id.bOk).setOnClickListener(new OkClickListener(this));                
        
        return contentView;
    }
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);        
	}
	
	public void setListener(TimeSetListener listener){
		this.listener = listener;		
	}   
	
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState){        
		savedInstanceState.putInt("initValueKey", initValue);
		savedInstanceState.putString("titleKey", title);
		// Stores -1 if the view was never created, because the wheels are still null then.
		savedInstanceState.putInt("currentTimeKey", getTotalSeconds());
        super.onSaveInstanceState(savedInstanceState);
    }		                 
}
