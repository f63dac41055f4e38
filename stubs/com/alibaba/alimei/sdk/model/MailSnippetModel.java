package com.alibaba.alimei.sdk.model;

/**
 * Stand-in for the mail SDK's mail list entry: sender, subject and the start of the body.
 */
public class MailSnippetModel {
    public String serverId;
    public AddressModel from;
    public String snippet;
    public String messageId;
    public String subject;
    public long timeStamp;

    public AddressModel getFrom() {
        return from;
    }
}
