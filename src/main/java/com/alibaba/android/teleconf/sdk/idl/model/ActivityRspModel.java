/*
 * A plain data holder; enabled is a boxed Boolean and stays null when unset.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * The conference server's current promotion activity.
 */
public class ActivityRspModel {
    public String activityId;
    public String title;
    public Boolean enabled;
}
