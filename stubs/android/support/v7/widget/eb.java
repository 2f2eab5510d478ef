package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// Stand-in for the support library's RecyclerView.Adapter (shrunk name); hands on to
// android.widget.BaseAdapter, so it serves the ListView behind RecyclerView directly.
public abstract class eb extends BaseAdapter {

    // Number of items.
    public abstract int a();

    // Create a view holder for a new row.
    public abstract fc a(ViewGroup parent, int viewType);

    // Bind the holder's row to the item at the position.
    public abstract void a(fc holder, int position);

    // Item id; none by default.
    public long b(int position) {
        return -1;
    }

    // The data changed.
    public void c() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return b(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        fc holder;
        if (convertView == null) {
            holder = a(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (fc) convertView.getTag();
        }
        holder.position = position;
        a(holder, position);
        return holder.itemView;
    }
}
