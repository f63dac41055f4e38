package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * Who a user is, as other screens are handed it: id, mobile number, name and avatar media id.
 */
public class UserIdentityObject implements Serializable {
    public long uid;
    public String mobile;
    public String displayName;
    public String mediaId;
}
