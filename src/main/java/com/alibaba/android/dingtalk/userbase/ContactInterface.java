package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.content.Intent;

/**
 * The contact module's entry for other modules: opens its pages.
 */
public class ContactInterface {
    private static final ContactInterface INSTANCE = new ContactInterface();

    public static ContactInterface getInstance() {
        return INSTANCE;
    }

    public void startContactPage(Activity activity) {
        activity.startActivity(new Intent(activity, ContactPageActivity.class));
    }
}
