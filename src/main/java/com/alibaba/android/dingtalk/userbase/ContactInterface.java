/*
 * Gives other modules one shared entry point into the contact module: starting its pages, fetching
 * a user's display name through the user-profile service, and keeping the latest ding quota pushed
 * to the client. Name lookups are asynchronous. The service's String answer is wrapped in a
 * TextResult before the caller's callback sees it, and errors pass through unchanged.
 */
package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.content.Intent;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.Callback;

import unnamed.DingQuotaMessage;
import unnamed.NavigatorHelper;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;
import unnamed.TextResult;
import unnamed.UserProfileIService;

/**
 * The contact module's entry for other modules: opens its pages and looks up user names.
 */
public class ContactInterface {
    private static final ContactInterface INSTANCE = new ContactInterface();

    public static ContactInterface getInstance() {
        return INSTANCE;
    }

    public void startContactPage(Activity activity) {
        activity.startActivity(new Intent(activity, ContactPageActivity.class));
    }

    /** Opens the user's profile page; source tells the page where it was opened from. */
    public void showUserProfile(Context context, UserProfileObject profile, int source) {
        // Only the profile's uid is read, so a profile object holding just a uid is enough.
        NavigatorHelper.from(context).to("https://qr.chatapp.example/user/profile.html",
                intent -> intent.putExtra("user_id", profile.uid).putExtra("profile_source", source));
    }

    /** The user's display name, as a TextResult whose name is set. */
    public void getUserName(long uid, final Callback<TextResult> callback) {
        ServiceLocator.getService(UserProfileIService.class).getUserName(uid, new ServiceCallback<String>() {
            @Override
            public void onSuccess(String name) {
                // Only name is set on the result; its other fields keep their defaults.
                TextResult result = new TextResult();
                result.name = name;
                callback.onSuccess(result);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }
        });
    }

    /** The user's ding quota, as the ding push last gave it. */
    private volatile DingQuotaMessage dingQuota;

    public void updateDingQuota(DingQuotaMessage quota) {
        dingQuota = quota;
    }

    public DingQuotaMessage getDingQuota() {
        return dingQuota;
    }

    /** Opens the user's profile page. */
    public void openUserProfile(Activity activity, long uid) {
        // Builds a profile from the uid alone and opens the page with source 0.
        showUserProfile(activity, new UserProfileObject(uid, null, null), 0);
    }
}
