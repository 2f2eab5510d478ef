package com.soltatec.boxintervals.adapter;

import android.database.DataSetObserver;

/**
 * Observer for setting CursorRecyclerAdapter state
 * No fascinating logic here, just init it with the
 * adapter and change values of that adapter
 */
class CursorObserver extends DataSetObserver {
    final CursorRecyclerAdapter adapter;

    CursorObserver(CursorRecyclerAdapter cursorAdapter){
        super();
        adapter = cursorAdapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        adapter.dataValid = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        adapter.dataValid = false;
        adapter.notifyDataSetChanged();
    }
}
