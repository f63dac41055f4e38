/*
 * A plain data holder; enabled is boxed, so check it for null before unboxing.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Whether the promotion activity is on, after switching it.
 */
public class ActivitySwitchRspModel {
    public Boolean enabled;
}
