package com.alibaba.android.dingtalk.userbase.model;

/**
 * The user as an employee of an organization: the organization and the user's mailbox there.
 */
public class OrgEmployeeExtensionObject {
    public long orgId;
    public String orgEmail;
}
