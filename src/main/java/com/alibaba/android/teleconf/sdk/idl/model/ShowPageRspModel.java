/*
 * A plain data holder; show is boxed and may be null, meaning unset.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Whether the client shows the activity page, and its address.
 */
public class ShowPageRspModel {
    public Boolean show;
    public String url;
}
