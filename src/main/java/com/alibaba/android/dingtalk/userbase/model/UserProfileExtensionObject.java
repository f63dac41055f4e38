package com.alibaba.android.dingtalk.userbase.model;

/**
 * The signed-in user's own profile as the profile server sends it and the account store keeps it.
 */
public class UserProfileExtensionObject extends UserProfileObject {
}
