/*
 * Supplies the sender name for an outgoing message. The current user's nick is returned only when
 * the conversation is a ConversationImpl with more than two members; otherwise an empty string is
 * returned, always through onSuccess.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.SendNameAppender;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import unnamed.ConversationContext;

/**
 * In a group (more than two members) a message carries the sender's nick; in a one-to-one chat
 * it carries none.
 */
public class SendNameAppenderImpl implements SendNameAppender {
    @Override
    public void getSendName(Conversation conversation, Callback<String> callback) {
        // A conversation that is not a ConversationImpl counts as a one-to-one chat, and so does a
        // ConversationImpl with exactly two members. Both give an empty name.
        boolean group = conversation instanceof ConversationImpl && ((ConversationImpl) conversation).totalMembers() > 2;
        callback.onSuccess(group ? ConversationContext.currentUserInfo().nick : "");
    }
}
