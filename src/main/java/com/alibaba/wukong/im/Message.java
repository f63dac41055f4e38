/*
 * Declares the app's read view of a message (its id and content) and the enums for send progress,
 * creator and a receiver's read state.
 */
package com.alibaba.wukong.im;

/**
 * An IM message as the app sees it.
 */
public interface Message {
    long messageId();

    MessageContent messageContent();

    /** Where a message is in its trip to the server. */
    enum MessageStatus {
        OFFLINE, SENDING, SENT
    }

    /** Who created a message. */
    enum CreatorType {
        SELF, SYSTEM
    }

    /** Whether a receiver has read a message. */
    enum ReadStatus {
        UNREAD, READ
    }
}
