/*
 * A plain record naming one employee by org, uid and nick.
 */
package com.alibaba.android.dingtalk.userbase.model;

/**
 * An employee of an org.
 */
public class OrgEmployeeObject {
    public long orgId;
    public long uid;
    public String nick;
}
