package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// Stand-in for the support library's RecyclerView; hands on to android.widget.ListView.
// Its adapter (eb) is itself a ListAdapter, so setAdapter is ListView's own.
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
    public eb getAdapter() {
        return (eb) super.getAdapter();
    }
}
