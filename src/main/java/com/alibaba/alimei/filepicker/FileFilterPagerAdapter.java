/*
 * Supplies the view pager's pages from the owning AppsFileFilterFragment and reaches its state
 * only through that class's static accessors and its fragments list. On the first request it
 * creates four FilePickerFragment pages. Each gets its own filter and the title at the matching
 * index, is stored back on the owner and is appended to the owner's list. Every getItem call then
 * pushes the owner's current selection mode, maximum count, callback and selected files onto the
 * requested page. Page count and titles come from the owner's titles array, which must hold at
 * least four entries because indexes 0 to 3 are read.
 */
package com.alibaba.alimei.filepicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.indicator.PagerSlidingTabStrip;

final class FileFilterPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {
    final AppsFileFilterFragment filterFragment;

    public FileFilterPagerAdapter(AppsFileFilterFragment filterFragment, FragmentManager fm) {
        super(fm);
        this.filterFragment = filterFragment;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Each null check stands alone, so only pages still missing are created and appended. List
     * positions follow the order of appending, which is first, second, third, fourth when all four
     * are built in one call.
     */
    public final Fragment getItem(int position) {
        if (AppsFileFilterFragment.getFirstFragment(filterFragment) == null) {
            AppsFileFilterFragment.setFirstFragment(filterFragment, new FilePickerFragment());
            AppsFileFilterFragment.getFirstFragment(filterFragment).setFilter(AppsFileFilterFragment.getFirstFilter(), AppsFileFilterFragment.getTitles(filterFragment)[0]);
            filterFragment.fragments.add(AppsFileFilterFragment.getFirstFragment(filterFragment));
        }
        if (AppsFileFilterFragment.getSecondFragment(filterFragment) == null) {
            AppsFileFilterFragment.setSecondFragment(filterFragment, new FilePickerFragment());
            AppsFileFilterFragment.getSecondFragment(filterFragment).setFilter(AppsFileFilterFragment.getSecondFilter(), AppsFileFilterFragment.getTitles(filterFragment)[1]);
            // Only the second page is marked with specialFilter; the other three keep the default.
            AppsFileFilterFragment.getSecondFragment(filterFragment).specialFilter = true;
            filterFragment.fragments.add(AppsFileFilterFragment.getSecondFragment(filterFragment));
        }
        if (AppsFileFilterFragment.getThirdFragment(filterFragment) == null) {
            AppsFileFilterFragment.setThirdFragment(filterFragment, new FilePickerFragment());
            AppsFileFilterFragment.getThirdFragment(filterFragment).setFilter(AppsFileFilterFragment.getThirdFilter(), AppsFileFilterFragment.getTitles(filterFragment)[2]);
            filterFragment.fragments.add(AppsFileFilterFragment.getThirdFragment(filterFragment));
        }
        if (AppsFileFilterFragment.getFourthFragment(filterFragment) == null) {
            AppsFileFilterFragment.setFourthFragment(filterFragment, new FilePickerFragment());
            AppsFileFilterFragment.getFourthFragment(filterFragment).setFilter(AppsFileFilterFragment.getFourthFilter(), AppsFileFilterFragment.getTitles(filterFragment)[3]);
            filterFragment.fragments.add(AppsFileFilterFragment.getFourthFragment(filterFragment));
        }
        Fragment fragment = null;
        // A position at or past the list size returns null and skips the configuration below.
        if (position < filterFragment.fragments.size()) {
            fragment = (Fragment) filterFragment.fragments.get(position);
            FilePickerFragment filePickerFragment = (FilePickerFragment) fragment;
            // The cast assumes every list entry is a FilePickerFragment. The configuration is
            // assigned again on each request, so a page picks up the owner's latest values
            // whenever the pager asks for it.
            filePickerFragment.setSelectionConfig(AppsFileFilterFragment.getSelectionMode(filterFragment), AppsFileFilterFragment.getMaxSelectCount(filterFragment));
            filePickerFragment.pickerCallback = AppsFileFilterFragment.getPickerCallback(filterFragment);
            filePickerFragment.selectedFiles = AppsFileFilterFragment.getSelectedFiles(filterFragment);
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        // The count comes from the titles array, not from the fragments list, so the two lengths
        // can differ.
        return AppsFileFilterFragment.getTitles(filterFragment).length;
    }

    public final CharSequence getPageTitle(int position) {
        return AppsFileFilterFragment.getTitles(filterFragment)[position];
    }
}
