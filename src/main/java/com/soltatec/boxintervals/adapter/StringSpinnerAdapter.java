/*
 * Shows each string of the list in a TextView inflated from the platform spinner layouts, reusing
 * convertView when one is passed.
 */
package com.soltatec.boxintervals.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Simple spinner adapter that uses a plain TextView
 * for the list item (simple_spinner_item) and the dropdown item (simple_spinner_dropdown_item),
 * hence everything is hardcoded
 */
public class StringSpinnerAdapter extends ArrayAdapter<String> {

    private List<String> items;
    private Context context;

    public StringSpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
    }

    /**
     * Assumes convertView and the inflated root are TextViews; layoutRes matters only when
     * inflating, because a recycled view keeps its original layout.
     */
    private View createItemView(int position, View convertView, ViewGroup parent, int layoutRes){
        final TextView textView;
        if (convertView != null) {
            textView = (TextView) convertView;
        }
        else{
            textView = (TextView) LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        textView.setText(items.get(position));
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inside an AdapterView such as a Spinner, the closed view always shows the selected
        // entry: with selection 2 it displays items.get(2) whatever position is requested.
        return createItemView(parent instanceof AdapterView ? ((AdapterView)parent).getSelectedItemPosition() : position,
                convertView, parent, android.R.layout.simple_spinner_item);
    }
}
