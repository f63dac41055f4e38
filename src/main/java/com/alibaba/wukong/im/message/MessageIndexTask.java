package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

import unnamed.RpcTask;

/**
 * Looks up the message's position in the local cache of its conversation. Index 0 means not found
 * and is reported as 101002.
 */
final class MessageIndexTask extends RpcTask {
    final MessageImpl owner;

    final Message message;

    final Message.CreatorType creatorType;

    MessageIndexTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, Message message, Message.CreatorType creatorType) {
        super(callback, false, executor);
        this.owner = owner;
        this.message = message;
        this.creatorType = creatorType;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        // mConversation and the callback must both be non-null. Neither is checked here.
        int index = IMModule.getInstance().getMessageCache().indexOf(this.owner.mConversation.conversationId(), this.owner, this.message, this.creatorType);
        if (index == 0) {
            callback.onException("101002", "PARAMETER_ERR message not exist");
        } else {
            callback.onSuccess(Integer.valueOf(index));
        }
    }
}
