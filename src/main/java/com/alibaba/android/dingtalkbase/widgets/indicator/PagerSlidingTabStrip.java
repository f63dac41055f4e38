/*
 * setViewPager clears the strip, builds one equal-width tab per page from the adapter's titles and
 * listens for page changes; select then marks the tab of the current page.
 */
package com.alibaba.android.dingtalkbase.widgets.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page titled by the pager's adapter; a tab opens its page
 * and the selected tab is marked.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    /** An adapter whose pages have titles. */
    public interface TabProvider {
        int getCount();

        CharSequence getPageTitle(int position);
    }

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        // The pager's adapter must implement TabProvider, or this cast throws.
        TabProvider provider = (TabProvider) pager.getAdapter();
        for (int i = 0; i < provider.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(provider.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The padding is in pixels, not dp.
            tab.setPadding(8, 16, 8, 16);
            // position is captured per tab, so each click opens that tab's own page.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener fires only on later changes, so the current page is marked now.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            // The selected tab gets a light blue background and every other tab a transparent one.
            getChildAt(i).setBackgroundColor(i == position ? Color.rgb(187, 222, 251) : Color.TRANSPARENT);
        }
    }
}
