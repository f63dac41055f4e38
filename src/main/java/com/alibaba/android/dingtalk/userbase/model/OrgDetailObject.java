/*
 * A plain record; the two permission flags say whether the employee may manage or leave the org.
 */
package com.alibaba.android.dingtalk.userbase.model;

/**
 * An org's certification level and logo, with the rights its employee has in it.
 */
public class OrgDetailObject {
    public int authLevel;
    public String logoMediaId;
    public boolean managePermission;
    public boolean leavePermission;
}
