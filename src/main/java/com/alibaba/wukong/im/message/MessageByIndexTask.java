package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

import unnamed.RpcTask;

/**
 * Reads the cached message at the given index, filtered by creator type and read flag. The result
 * goes straight to the callback, which must be non-null.
 */
final class MessageByIndexTask extends RpcTask {
    final MessageImpl owner;

    final int index;

    final Message.CreatorType creatorType;

    final boolean read;

    MessageByIndexTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, int index, Message.CreatorType creatorType, boolean read) {
        super(callback, false, executor);
        this.owner = owner;
        this.index = index;
        this.creatorType = creatorType;
        this.read = read;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        callback.onSuccess(IMModule.getInstance().getMessageCache().queryByIndex(this.owner.mConversation.conversationId(), this.owner, this.index, this.creatorType, this.read));
    }
}
