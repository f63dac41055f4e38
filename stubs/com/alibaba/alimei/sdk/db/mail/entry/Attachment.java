package com.alibaba.alimei.sdk.db.mail.entry;

/**
 * Stand-in for a row of the mail SDK's attachment table: the account and the attachment's id.
 */
public class Attachment {
    public long mAccountKey;
    public long mId;
}
