/*
 * Writes a message's local extras map to the message cache. Only when the message's mid matches
 * the conversation's latest message id is it also written to the conversation cache. RpcTask is
 * given a null callback, so no result goes back to the caller.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.RpcTask;

/**
 * Replaces the local extras with the given map without merging. If this message is the
 * conversation's latest, the conversation extras are replaced too.
 */
final class UpdateLocalExtrasTask extends RpcTask {
    final MessageImpl owner;

    /**
     * Kept by reference. The message cache receives this same map, while the conversation cache
     * gets a copy.
     */
    final Map extras;

    UpdateLocalExtrasTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, Map extras) {
        super(null, false, executor);
        this.owner = owner;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        Map<String, String> map = null;
        // Without a conversation, the message-cache write still happens with a null id and the
        // latest-message step is skipped.
        String str = this.owner.mConversation == null ? null : this.owner.mConversation.conversationId();
        IMModule.getInstance().getMessageCache().updateLocalExtras(str, this.owner, this.extras);
        if (!(this.owner.mConversation == null || this.owner.mConversation.latestMessage() == null)) {
            // The match is by message id, not by equals. For example, mid 42 matches a latest
            // message whose messageId() is 42.
            if (this.owner.mConversation.latestMessage().messageId() == this.owner.mMid) {
                // A copy is handed over so later changes to extras do not reach the conversation
                // cache. A null map is passed as null.
                IMModule.getInstance().getConversationCache().updateExtras(this.owner.mConversation.conversationId(),
                        this.extras != null ? new HashMap(this.extras) : map);
            }
        }
    }
}
