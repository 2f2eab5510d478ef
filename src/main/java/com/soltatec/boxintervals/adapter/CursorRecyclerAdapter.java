/*
 * Adapts an Android Cursor to a RecyclerView. The adapter keeps one cursor and registers a
 * CursorObserver on it, which sets dataValid and refreshes the list when the cursor changes or is
 * invalidated. getItemCount, onBindViewHolder and getItemId all read through the cursor.
 * Subclasses fill a holder in bindCursor from the row the cursor has been moved to. swapCursor
 * replaces the cursor without closing the old one, while changeCursor also closes it.
 */
package com.soltatec.boxintervals.adapter;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;

/**
 * Simple cursor adapter implementation for RecyclerView
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Cursor cursor;
    private int idColumn;
    /**
     * Package-private so CursorObserver can set it. While it is false the item count is 0 and
     * binding throws.
     */
    boolean dataValid;
    private DataSetObserver observer;

    public CursorRecyclerAdapter(Cursor cursor){
        this.cursor = cursor;
        dataValid = this.cursor != null;
        // -1 when there is no cursor; getColumnIndex also yields -1 if the cursor has no _id
        // column.
        idColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        observer = new CursorObserver(this);
        if (this.cursor != null){
            this.cursor.registerDataSetObserver(observer);
        }
    }

    @Override
    public int getItemCount() {
        return dataValid && cursor != null ? cursor.getCount() : 0;
    }

    public void changeCursor(Cursor cursor){
        Cursor old = swapCursor(cursor);
        if (old != null){
            old.close();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // A closed cursor makes binding return quietly, so the holder keeps whatever it showed
        // before.
        if (cursor == null || cursor.isClosed()){
            return;
        }
        if (cursor.moveToPosition(position)) {
            bindCursor(viewHolder, cursor);
        } else {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
    }

    public abstract void bindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor);

    @Override
    public long getItemId(int position) {
        // Yields 0 when there is no valid cursor or the position cannot be reached.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        } else {
            return 0;
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Passing the current cursor returns null, so changeCursor never closes the cursor still
        // in use.
        if (newCursor == this.cursor) {
            return null;
        }
        Cursor oldCursor = this.cursor;
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }
        this.cursor = newCursor;
        if (this.cursor != null) {
            if (observer != null) {
                this.cursor.registerDataSetObserver(observer);
            }
            // Unlike the constructor, this requires an _id column and throws if the new cursor
            // lacks one.
            idColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    public Cursor getCursor(){
        return cursor;
    }
}
