package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageReceiver;

/**
 * A receiver of a sent message with its read status.
 */
public class MessageReceiverImpl implements MessageReceiver {
    private final long openId;
    private final Message.ReadStatus readStatus;

    public MessageReceiverImpl(Long openId, Message.ReadStatus readStatus) {
        this.openId = openId == null ? 0 : openId;
        this.readStatus = readStatus;
    }

    @Override
    public long openId() {
        return openId;
    }

    @Override
    public Message.ReadStatus readStatus() {
        return readStatus;
    }
}
