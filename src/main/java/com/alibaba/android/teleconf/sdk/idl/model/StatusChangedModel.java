package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Push: the state of a conference room changed; the kinds of room extend it.
 */
public class StatusChangedModel {
}
