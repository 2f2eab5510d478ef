package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

// Stand-in for the kankan wheel widget; hands on to android.widget.NumberPicker. Items are
// 0-based: the picker's value is the item index, its displayed values the adapter's labels.
// Not cyclic until setCyclic(true).
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        setWrapSelectorWheel(false);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        int count = adapter.getCount();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = adapter.getLabel(i);
        }
        // Drop the old labels first, so the picker never has fewer labels than its range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(labels);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }
}
