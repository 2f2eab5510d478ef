/*
 * A one-shot delay whose ticks do nothing. When it finishes, it hides fullScreenHiddenView, shows
 * the full-screen round label, and lays the time text out to fill the space between the time panel
 * and that label.
 */
package com.soltatec.boxintervals.activities;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltatec.boxintervals.paid.R;

class FullScreenCountDownTimer extends CountDownTimer {
   
    final MainActivity activity;

    FullScreenCountDownTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }
    
    @Override
    public void onFinish() {
        activity.fullScreenHiddenView.setVisibility(View.GONE);
        activity.fullScreenRoundText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new
                RelativeLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With ABOVE and BELOW both set and MATCH_PARENT height, the time text stretches between
        // the time panel above and the round label below.
        lp.addRule(RelativeLayout.ABOVE, R.id.tvCurRoundFullScreen);
        lp.addRule(RelativeLayout.BELOW, R.id.llTimePanel);

        activity.timeText.setLayoutParams(lp);
    }

    @Override
    public void onTick(long ignored) {
    }

}
