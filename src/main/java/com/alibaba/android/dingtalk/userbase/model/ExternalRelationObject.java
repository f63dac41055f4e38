/*
 * A plain record linking one user (uid) to one org (orgId), with the contact's name.
 */
package com.alibaba.android.dingtalk.userbase.model;

/**
 * An organisation's external contact (a customer) that a user is.
 */
public class ExternalRelationObject {
    public long orgId;
    public long uid;
    public String name;
}
