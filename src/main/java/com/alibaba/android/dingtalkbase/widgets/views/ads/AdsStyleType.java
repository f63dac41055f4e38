/*
 * getValue is the ordinal, so STYLE_REDDOT is 0 and the constants' order matters.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

/**
 * How an AdsView marks its place.
 */
public enum AdsStyleType {
    STYLE_REDDOT;

    public int getValue() {
        return ordinal();
    }
}
