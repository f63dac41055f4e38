/*
 * Turns a pull-to-refresh gesture on the recent-operations page into a reload of its first page,
 * using the activity's static loadPage helper and its isLoading flag.
 */
package com.alibaba.alimei.space.activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;

final class CSpaceRecentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The page whose loading flag is checked and whose first page is reloaded. The listener holds
     * it for its whole life.
     */
    final CSpaceRecentOpeartionActivity activity;

    CSpaceRecentRefreshListener(CSpaceRecentOpeartionActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onRefresh() {
        // Ignores the pull while a load is already running, so a swipe during loading never starts
        // a second request.
        if (!this.activity.isLoading) {
            CSpaceRecentOpeartionActivity.loadPage(this.activity, 1);
        }
    }
}
