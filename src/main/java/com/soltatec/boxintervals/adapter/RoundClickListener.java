package com.soltatec.boxintervals.adapter;

import android.view.View;

/**
 * Click event listener for RoundsAdapter
 * used for reporting user interaction with a round row item
 */
public interface RoundClickListener {
    void onRoundTimeClick(View view, int position);
    void onRestTimeClick(View view, int position);
}
