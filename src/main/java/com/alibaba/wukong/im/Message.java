package com.alibaba.wukong.im;

/**
 * An IM message as the app sees it.
 */
public interface Message {
    long messageId();

    MessageContent messageContent();
}
