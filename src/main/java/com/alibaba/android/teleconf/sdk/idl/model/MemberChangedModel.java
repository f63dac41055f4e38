/*
 * A push payload; every field is boxed or a string, so null-check each one, status and muted
 * especially, before unboxing.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * Push: a member of a conference joined, left, was cancelled or (un)muted; status as in ConferenceModel.Member.
 */
public class MemberChangedModel {
    public Long conferenceId;
    public Long uid;
    public String nick;
    public Integer status;
    public Boolean muted;
}
