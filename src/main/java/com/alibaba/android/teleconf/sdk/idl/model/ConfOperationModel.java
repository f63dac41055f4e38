/*
 * A plain data holder; both fields are boxed and may be null.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * The answer to an operation on a conference.
 */
public class ConfOperationModel {
    public Long conferenceId;
    public Integer status;
}
