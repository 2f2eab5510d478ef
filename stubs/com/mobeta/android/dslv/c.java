package com.mobeta.android.dslv;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

// Stand-in for the drag-sort list's cursor adapter (shrunk name); hands on to
// android.widget.CursorAdapter.
public abstract class c extends CursorAdapter {

    public c(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    // Make a new row view.
    public abstract View a(Context context, Cursor cursor, ViewGroup parent);

    // Bind a row view to the cursor's current row.
    public abstract void a(View view, Context context, Cursor cursor);

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return a(context, cursor, parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        a(view, context, cursor);
    }
}
