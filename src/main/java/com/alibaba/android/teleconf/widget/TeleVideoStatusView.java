/*
 * A bare View subclass with only the two-argument constructor that layout inflation uses.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The status badge over a video tile.
 */
public class TeleVideoStatusView extends View {
    public TeleVideoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
