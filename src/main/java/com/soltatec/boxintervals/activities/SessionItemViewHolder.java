/*
 * Caches the title, description and drag handle views of one session list row, so binding a
 * recycled row needs no new findViewById lookups.
 */
package com.soltatec.boxintervals.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatec.boxintervals.paid.R;

final class SessionItemViewHolder {
  public TextView titleView;
  public TextView descriptionView;
  public ImageView dragHandle;

  private SessionItemViewHolder() {
  }

  public static SessionItemViewHolder create(View v) {
    SessionItemViewHolder holder = new SessionItemViewHolder();
    // find views
    holder.titleView = (TextView) v.findViewById(R.id.tvTitle);
    holder.descriptionView = (TextView) v.findViewById(R.id.tvDescription);
    holder.dragHandle = (ImageView) v.findViewById(R.id.drag_handle);
    // stash holder in the view tree
    v.setTag(R.id.session_item_view_holder, holder);
    return holder;
  }
}
