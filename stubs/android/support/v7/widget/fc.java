package android.support.v7.widget;

import android.view.View;

// Stand-in for the support library's RecyclerView.ViewHolder (shrunk name): a row's view
// and the position eb last bound it to.
public abstract class fc {

    public final View itemView;

    int position = -1;

    public fc(View itemView) {
        this.itemView = itemView;
    }

    // The position of this holder's row.
    public int d() {
        return position;
    }
}
