/*
 * Builds unsent text, audio and robot markdown messages, and stamps a sender name into an existing
 * MessageImpl.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.message.MessageImpl;

/**
 * IM service that builds messages to send.
 */
public interface MessageBuilder {
    Message buildTextMessage(String text);

    /**
     * Takes the duration as a long next to the media URL, the same pair that AudioContent exposes.
     */
    Message buildAudioMessage(String url, long duration);

    Message buildRobotMarkdownMessage(String markdown);

    /** Writes the sender name into the message and its extension. */
    void appendSenderName(MessageImpl message, String name);
}
