/*
 * Runs the delete as an RpcTask in two phases: onExecuteRpc chooses between a local shortcut and
 * the server call, and onAfterRpc drops the message from the message cache once a successful
 * result arrives. The caller's callback is handed to the RpcTask base at construction.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ConversationChecks;
import unnamed.RpcTask;

/**
 * Deletes the message. A local message, judged by its mid, succeeds immediately without a server
 * call. Otherwise a one-element delete request is sent.
 */
final class DeleteMessageTask extends RpcTask {
    final MessageImpl owner;

    DeleteMessageTask(MessageImpl owner, Callback callback, boolean complete, Executor executor) {
        super(callback, true, executor);
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        // A local message has nothing to delete on the server, so success is reported at once with
        // a null result, and no request is made.
        if (ConversationChecks.isLocal(this.owner.mMid)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        // Capacity 1: the batch call takes a list, and this task deletes exactly this one message.
        List<Long> ids = new ArrayList(1);
        ids.add(Long.valueOf(this.owner.mMid));
        IMModule.getInstance().getMessageRpc().deleteMessages(ids, callback);
    }

    @Override
    public final RpcTask.RpcResult onAfterRpc(RpcTask.RpcResult result) {
        if (result.success) {
            String str;
            if (this.owner.mConversation == null) {
                str = null;
            } else {
                str = this.owner.mConversation.conversationId();
            }
            // The cache row is removed only after the server succeeds. The conversation id is null
            // when the message has no conversation.
            IMModule.getInstance().getMessageCache().deleteMessage(str, this.owner);
        }
        // The result is passed on unchanged, whether or not it succeeded.
        return result;
    }
}
