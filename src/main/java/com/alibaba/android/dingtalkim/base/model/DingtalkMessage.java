/*
 * Decorates a Message: it forwards the id and the content to the wrapped message. When that
 * message is a MessageImpl, it also attaches a call state parsed from the extension.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageImpl;

/**
 * An IM message as the chat shows it: the message, with the app's object its extension carries
 * (a call's state).
 */
public class DingtalkMessage implements Message {
    public final Message message;
    public Object mThirdPartyDo;

    public DingtalkMessage(Message message) {
        this.message = message;
        // Only MessageImpl exposes mExtension. Other messages leave mThirdPartyDo null, as does an
        // extension that holds no call state.
        if (message instanceof MessageImpl) {
            this.mThirdPartyDo = ConfStateDo.fromExtension(((MessageImpl) message).mExtension);
        }
    }

    @Override
    public long messageId() {
        return message.messageId();
    }

    @Override
    public MessageContent messageContent() {
        return message.messageContent();
    }
}
