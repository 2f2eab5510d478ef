package android.support.v7.widget;

import android.content.Context;

// Stand-in for the support library's LinearLayoutManager: a vertical list, which the
// ListView behind RecyclerView already is.
public class LinearLayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
