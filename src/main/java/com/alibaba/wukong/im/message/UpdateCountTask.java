/*
 * Stores a new count for a message in the message cache, keyed by the message's conversation id,
 * without contacting the server.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

import unnamed.RpcTask;

/**
 * Writes the given count to the local cache for this message only, with no server call. The
 * constructor drops the callback, so no result is reported.
 */
final class UpdateCountTask extends RpcTask {
    final MessageImpl owner;

    final int count;

    UpdateCountTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, int count) {
        super(null, false, executor);
        this.owner = owner;
        this.count = count;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        String str;
        // A message without a conversation is still written, with a null conversation id passed to
        // updateCount.
        if (this.owner.mConversation == null) {
            str = null;
        } else {
            str = this.owner.mConversation.conversationId();
        }
        // The count is passed as given. Zero or negative values reach the cache unchanged because
        // no range check is made.
        IMModule.getInstance().getMessageCache().updateCount(str, this.owner, Integer.valueOf(this.count));
    }
}
