/*
 * Looks up a region name by scanning the whole string array on every call.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;

import unnamed.R;

/**
 * Region names by region key ("country_province_city"), from the app's region list.
 */
public final class RegionUtils {
    private RegionUtils() {
    }

    /** The region's name, or null for a key not in the list. */
    public static String getRegionName(Context context, String regionKey) {
        for (String entry : context.getResources().getStringArray(R.array.regions)) {
            int bar = entry.indexOf('|');
            // Each entry is a key, a bar and a name; the key must match exactly and the first
            // match wins.
            if (entry.substring(0, bar).equals(regionKey)) {
                return entry.substring(bar + 1);
            }
        }
        return null;
    }
}
