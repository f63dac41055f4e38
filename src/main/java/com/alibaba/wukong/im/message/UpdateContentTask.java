/*
 * Persists a message's edited content to the message cache. When the message equals the
 * conversation's latest message, the latest one is decrypted and the conversation cache's
 * latest-message entry is refreshed. onAfterRpc returns null, so no RpcResult is passed on.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

import unnamed.RpcTask;

/**
 * Saves the message's current content locally. When this message is also the conversation's
 * latest, that one is decrypted and written as the new latest message.
 */
final class UpdateContentTask extends RpcTask {
    final MessageImpl owner;

    UpdateContentTask(MessageImpl owner, Callback callback, boolean complete, Executor executor) {
        // No callback reaches RpcTask, so callers get no result from this task.
        super(null, true, executor);
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        // owner.conversation() must be non-null here, because it is dereferenced without a check.
        IMModule.getInstance().getMessageCache().saveContent(this.owner.conversation().conversationId(), this.owner, this.owner.messageContent());
        // The conversation cache is touched only when this message equals the latest one.
        if (this.owner.equals(this.owner.conversation().latestMessage())) {
            ((MessageImpl) this.owner.conversation().latestMessage()).decrypt();
            // The owner is stored, not the decrypted latest instance. The two are equal but may be
            // different objects.
            IMModule.getInstance().getConversationCache().updateLatestMessage(this.owner.conversation().conversationId(), this.owner);
        }
    }

    @Override
    public final RpcTask.RpcResult onAfterRpc(RpcTask.RpcResult result) {
        return null;
    }
}
