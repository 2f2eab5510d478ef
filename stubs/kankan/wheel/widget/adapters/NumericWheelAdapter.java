package kankan.wheel.widget.adapters;

import android.content.Context;

// Stand-in for the kankan wheel's numeric adapter: item i shows min + i, through the format
// when one is given. WheelView hands the labels on to android.widget.NumberPicker.
public class NumericWheelAdapter {

    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    public int getCount() {
        return max - min + 1;
    }

    public String getLabel(int index) {
        int value = min + index;
        return format != null ? String.format(format, value) : String.valueOf(value);
    }
}
