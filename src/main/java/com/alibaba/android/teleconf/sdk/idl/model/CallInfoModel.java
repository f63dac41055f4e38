/*
 * A single-field push payload; conferenceId is boxed and may be null.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Push: a conference calls this user.
 */
public class CallInfoModel {
    public Long conferenceId;
}
