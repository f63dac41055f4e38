/*
 * Declares what the app reads from a conversation, plus one write, a merge of extension keys.
 * Because the interface is Serializable, a conversation can be passed whole; ConversationImpl
 * marks its latest message transient, so that message is not written.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.Map;

/**
 * A chat conversation as the app sees it.
 */
public interface Conversation extends Serializable {
    String conversationId();

    Message latestMessage();

    /** 1: single chat, 2: group. */
    int type();

    String title();

    /** Sets these keys of the conversation's extension, here and on the server. */
    void updateExtensionByKeys(Map<String, String> extension);

    /** The conversation's extension fields (e.g. "orgId" of an organization's chat); may be null. */
    Map<String, String> extension();
}
