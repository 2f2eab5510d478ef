package com.soltatec.boxintervals.adapter;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltatec.boxintervals.ContextHolder;
import com.soltatec.boxintervals.TimeFormatter;
import com.soltatec.boxintervals.activities.SessionSettings;
import com.soltatec.boxintervals.paid.R;

/**
 * Adapter for binding cursor to a row item of the session round
 */
public class RoundsAdapter extends CursorRecyclerAdapter {

    //layout for this item
    private int layoutRes = 0;
    //current selected round
    private int selectedRound = 0;
    //is current selection rest
    private boolean restHighlighted;
    //event click listener for this adapter
    private RoundClickListener listener;

    public RoundsAdapter(Cursor cursor, RoundClickListener listener, int layoutId) {
        this(cursor, listener);
        this.layoutRes = layoutId;

    }

    public RoundsAdapter(Cursor cursor, RoundClickListener listener) {
        super(cursor);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createRoundViewHolder(viewGroup, i);
    }

    /**
     * Set current selection
     * @param round selected round
     * @param restTime is the current selected item a rest time
     */
    public void setSelection(int round, boolean restTime) {
        this.selectedRound = round;
        this.restHighlighted = restTime;
        notifyDataSetChanged();
    }

    @Override
    public void bindCursor(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        bindRound((RoundViewHolder) viewHolder, cursor);
    }

    /**
     * Bind one data row to the item
     * @param holder holder of the row item
     * @param cursor cursor positioned on the round's row
     */
    public void bindRound(RoundViewHolder holder, Cursor cursor){
        SessionSettings settings = SessionSettings.fromCursor(cursor);
        holder.roundNumber.setText(String.valueOf(settings.numberOfRounds) + " "
                + ContextHolder.getContext().getString(R.string.round));
        holder.roundTime.setText(TimeFormatter.formatDuration(settings.roundTime));
        if (settings.numberOfRounds == cursor.getCount()){
            //don't show rest after the last round
            holder.restTime.setVisibility(View.GONE);
        } else {
            holder.restTime.setVisibility(View.VISIBLE);
            holder.restTime.setText(Html.fromHtml("<b>"
                    + ContextHolder.getContext().getString(R.string.rest_in_custom) + " </b>"
                    + TimeFormatter.formatDuration(settings.restTime)));
        }
        if (selectedRound != 0){
            // Rows are reused, so each branch also clears the other background of the row.
            if (selectedRound == settings.numberOfRounds){
                holder.roundTimeLayout.getBackground().setLevel(restHighlighted ? 0 : 1);
                holder.restTime.getBackground().setLevel(0);
            } else if (selectedRound - 1 == settings.numberOfRounds && restHighlighted) {
                holder.roundTimeLayout.getBackground().setLevel(0);
                holder.restTime.getBackground().setLevel(1);
            } else {
                //clear everything
                holder.roundTimeLayout.getBackground().setLevel(0);
                holder.restTime.getBackground().setLevel(0);
            }
        } else {
            // no selection: a reused row may still carry an old highlight
            holder.roundTimeLayout.getBackground().setLevel(0);
            holder.restTime.getBackground().setLevel(0);
        }
    }

    public RoundViewHolder createRoundViewHolder(ViewGroup viewGroup, int i){
        int layout = layoutRes != 0 ? layoutRes : R.layout.custom_round_item;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new RoundViewHolder(view, listener);
    }
}
