package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Push: a user's phone-chat availability changed.
 */
public class TeleChatStatusChangedModel {
}
