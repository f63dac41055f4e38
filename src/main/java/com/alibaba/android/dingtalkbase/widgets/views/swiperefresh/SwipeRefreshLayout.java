/*
 * Only subclasses the support layout; OnRefreshListener extends the support listener, so it can be
 * passed to setOnRefreshListener unchanged.
 */
package com.alibaba.android.dingtalkbase.widgets.views.swiperefresh;

import android.content.Context;

/**
 * The app's pull-to-refresh layout, the support library's.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
    }
}
