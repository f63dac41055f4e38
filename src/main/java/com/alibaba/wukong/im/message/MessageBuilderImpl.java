package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import java.util.HashMap;

/**
 * Builds the messages the user sends.
 */
public class MessageBuilderImpl implements MessageBuilder {
    /** The extension key that carries the sender name. */
    public static final String SENDER_NAME = "senderName";

    @Override
    public Message buildTextMessage(String text) {
        return build(MessageContentImpl.of(MessageContentImpl.TEXT, text, null, 0));
    }

    @Override
    public Message buildAudioMessage(String url, long duration) {
        return build(MessageContentImpl.of(MessageContentImpl.AUDIO, null, url, duration));
    }

    @Override
    public Message buildRobotMarkdownMessage(String markdown) {
        return build(MessageContentImpl.of(MessageContentImpl.ROBOT_MARKDOWN, markdown, null, 0));
    }

    private static MessageImpl build(MessageContentImpl content) {
        MessageImpl message = MessageImpl.newInstance();
        message.mMessageContent = content;
        message.mCreatorType = Message.CreatorType.SELF;
        return message;
    }

    @Override
    public void appendSenderName(MessageImpl message, String name) {
        message.senderName = name;
        message.mExtension = message.mExtension == null ? new HashMap<>() : new HashMap<>(message.mExtension);
        message.mExtension.put(SENDER_NAME, name);
    }
}
