/*
 * Gives other modules one shared entry point that opens a ding's detail page, navigating with the
 * ding id as an intent extra.
 */
package com.alibaba.android.ding.base.interfaces;

import android.app.Activity;

import unnamed.NavigatorHelper;

/**
 * The ding module's entry for other modules: opens a ding's detail page.
 */
public class DingInterface {
    private static final DingInterface INSTANCE = new DingInterface();

    public static DingInterface getInstance() {
        return INSTANCE;
    }

    public void openDingDetail(Activity activity, String dingId) {
        // The id is passed on as given; nothing here checks it for null.
        NavigatorHelper.from(activity).to("https://qr.chatapp.example/ding/detail.html", intent -> intent.putExtra("ding_id", dingId));
    }
}
