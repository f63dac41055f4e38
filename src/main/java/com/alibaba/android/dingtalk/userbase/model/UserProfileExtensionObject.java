package com.alibaba.android.dingtalk.userbase.model;

/**
 * A user's profile: the user's app id.
 */
public class UserProfileExtensionObject {
    public String dingTalkId;
}
