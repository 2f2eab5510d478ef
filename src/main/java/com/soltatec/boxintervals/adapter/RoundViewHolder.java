/*
 * Holds the views of one round row and forwards taps on the round-time area and on the rest-time
 * text to a RoundClickListener, together with the adapter position.
 */
package com.soltatec.boxintervals.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltatec.boxintervals.paid.R;

/**
 * ViewHolder implementation for representing row item
 * of the session round
 */
public class RoundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView roundNumber;
    public TextView roundTime;
    public TextView restTime;
    public View roundTimeLayout;

    public RoundClickListener listener;

    public RoundViewHolder(View itemView, RoundClickListener listener) {
        super(itemView);
        roundNumber = (TextView) itemView.findViewById(R.id.tvRoundNumber);
        roundTime = (TextView) itemView.findViewById(R.id.tvRoundTime);
        restTime = (TextView) itemView.findViewById(R.id.tvRestTime);
        roundTimeLayout = itemView.findViewById(R.id.llRoundTime);
        // With a null listener no click handlers are attached, so onClick never runs and the
        // listener field stays null.
        if (listener != null){
            this.listener = listener;
            restTime.setOnClickListener(this);
            roundTimeLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Dispatches by view id; a round-time tap reports the roundTime TextView rather than the
        // layout that was tapped.
        if (roundTimeLayout.getId() == viewId){
            listener.onRoundTimeClick(roundTime, getAdapterPosition());
        } else if (restTime.getId() == viewId){
            listener.onRestTimeClick(restTime, getAdapterPosition());
        }
    }
}
