/*
 * Answers through a Callback rather than a return value, so the name can be looked up
 * asynchronously for each conversation.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * Resolves the sender name to append to a message sent in a conversation (empty: none).
 */
public interface SendNameAppender {
    void getSendName(Conversation conversation, Callback<String> callback);
}
