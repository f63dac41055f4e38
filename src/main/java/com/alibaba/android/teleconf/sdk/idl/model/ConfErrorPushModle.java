package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Push: the server failed a conference step.
 */
public class ConfErrorPushModle {
}
