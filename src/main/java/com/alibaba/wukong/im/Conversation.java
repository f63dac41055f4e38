package com.alibaba.wukong.im;

/**
 * A chat conversation as the app sees it.
 */
public interface Conversation {
    String conversationId();

    Message latestMessage();
}
