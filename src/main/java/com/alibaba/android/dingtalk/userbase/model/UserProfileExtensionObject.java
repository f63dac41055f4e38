/*
 * Adds one field, dingTalkId, to the uid, nick and avatar of the profile record.
 */
package com.alibaba.android.dingtalk.userbase.model;

/**
 * A user's own profile as the profile server sends it and the account store keeps it, with the
 * user's app id.
 */
public class UserProfileExtensionObject extends UserProfileObject {
    public String dingTalkId;
}
