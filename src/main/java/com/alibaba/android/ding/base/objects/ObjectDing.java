package com.alibaba.android.ding.base.objects;

/**
 * A ding: a notice its sender pushes to its receivers, with its text and the time it was sent.
 */
public class ObjectDing {
    public final String dingId;
    public final long senderId;
    public final String senderName;
    public final String content;
    public final long createdAt;

    public ObjectDing(String dingId, long senderId, String senderName, String content, long createdAt) {
        this.dingId = dingId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.content = content;
        this.createdAt = createdAt;
    }

    public String getDingId() {
        return dingId;
    }
}
