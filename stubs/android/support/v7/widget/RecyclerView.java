package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

// Stand-in for the support library's RecyclerView; hands on to android.widget.ListView.
// Its Adapter is itself a ListAdapter, so setAdapter is ListView's own.
public class RecyclerView extends ListView {

    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Items all have the same size: nothing to do for a ListView.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    // Kept only; a ListView is always a vertical list.
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public Adapter getAdapter() {
        return (Adapter) super.getAdapter();
    }

    // The list's adapter; hands on to android.widget.BaseAdapter, so it serves the ListView
    // directly (notifyDataSetChanged is BaseAdapter's).
    public abstract static class Adapter<VH extends ViewHolder> extends BaseAdapter {

        public abstract int getItemCount();

        // Create a view holder for a new row.
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        // Bind the holder's row to the item at the position.
        public abstract void onBindViewHolder(VH holder, int position);

        // Item id; none by default.
        @Override
        public long getItemId(int position) {
            return -1;
        }

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            VH holder;
            if (convertView == null) {
                holder = onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            } else {
                holder = (VH) convertView.getTag();
            }
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    // A row's view and the position the adapter last bound it to.
    public abstract static class ViewHolder {

        public final View itemView;

        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
