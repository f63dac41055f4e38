/*
 * Finishes a send without the network. The task resolves the message's conversation, sets its
 * status and creator type, and persists it to the message cache and the conversation cache. It
 * then reports success to the result callback given at construction. Completion goes through that
 * stored callback, not through the callback argument of onExecuteRpc.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.base.WKException;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.concurrent.Executor;

import unnamed.RpcTask;

/**
 * Local-only task: marks the owning message as sent, saves it to both caches and reports success
 * to the stored callback. No server call is made.
 */
final class SendToLocalTask extends RpcTask {
    final MessageImpl owner;
    final String conversationId;
    final Conversation conversation;
    final Callback callback;

    /**
     * The first callback goes to RpcTask. resultCallback is kept in this.callback and is the one
     * notified when the local save ends.
     */
    SendToLocalTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, String conversationId, Conversation conversation, Callback resultCallback) {
        super(callback, false, executor);
        this.owner = owner;
        this.conversationId = conversationId;
        this.conversation = conversation;
        this.callback = resultCallback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        // The cached conversation wins so the message shares that instance. The passed
        // conversation is the fallback and must be a ConversationImpl, or the cast fails.
        ConversationImpl cImpl = IMModule.getInstance().getConversationCache().getConversation(this.conversationId);
        if (cImpl == null) {
            this.owner.mConversation = (ConversationImpl) this.conversation;
        } else {
            this.owner.mConversation = cImpl;
        }
        // The status is set before the cache writes, so the saved copy already carries SENT.
        this.owner.mMessageStatus = Message.MessageStatus.SENT;
        // Content type 1 keeps its existing creator type. Every other type is marked as created by
        // self.
        if (this.owner.messageContent().type() != MessageContentImpl.TEXT) {
            this.owner.mCreatorType = Message.CreatorType.SELF;
        }
        // A WKException from doAfter or either cache write is only printed. Success is still
        // reported below.
        try {
            // doAfter runs before the saves, so whatever it changes on the message is what gets
            // stored.
            this.owner.doAfter();
            // The message cache is written before the conversation cache. If saveMessage throws,
            // putMessage is skipped, but success is still reported.
            IMModule.getInstance().getMessageCache().saveMessage(this.conversationId, this.owner, true);
            IMModule.getInstance().getConversationCache().putMessage(this.conversationId, this.owner);
        } catch (WKException e) {
            e.printStackTrace();
        }
        // Reached whether or not the try block threw. The result value is null.
        CallbackUtils.onSuccess(this.callback, null);
    }
}
