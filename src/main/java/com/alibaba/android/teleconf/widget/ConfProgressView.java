/*
 * A horizontal progress bar. setElapsed passes the seconds straight to setProgress, which clamps
 * them to the bar's max, so the caller must set max to the planned length.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * How far a booked conference is into its planned length (the bar's max, in seconds).
 */
public class ConfProgressView extends ProgressBar {
    public ConfProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setElapsed(int seconds) {
        setProgress(seconds);
    }
}
