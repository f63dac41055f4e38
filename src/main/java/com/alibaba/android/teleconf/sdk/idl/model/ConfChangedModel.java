/*
 * A push payload whose fields are all boxed or strings, so each may be null and needs a check
 * before unboxing. Compare action as a string.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Push: a conference changed for this user; action "start" when the user is in it, "end" when it is over.
 */
public class ConfChangedModel {
    public Long conferenceId;
    public Long callerId;
    public Long hostess;
    public String callerNick;
    public String action;
    public String cause;
    public Long time;
    public Long duration;
    public String title;
    public String smsContent;
}
