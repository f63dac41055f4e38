/*
 * Stores the pager's newly selected page index on the owning AppsFileFilterFragment through its
 * static setter. The scroll callbacks are left empty, so only a completed page selection updates
 * the owner's state.
 */
package com.alibaba.alimei.filepicker;

import android.support.v4.view.ViewPager;

import com.alibaba.Disappear;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AppsFileFilterFragment filterFragment;

    PageChangeListener(AppsFileFilterFragment filterFragment) {
        this.filterFragment = filterFragment;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        AppsFileFilterFragment.setCurrentPage(this.filterFragment, position);
    }
}
