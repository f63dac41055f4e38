package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

import unnamed.MessageRpc;
import unnamed.MessageRpc.RecallCallback;
import unnamed.ResultConverter;
import unnamed.RpcTask;
import unnamed.RpcTracer;
import unnamed.ServiceLocator;

/**
 * Recalls the message on the server. After success, the cached count for the message is set to 1.
 */
final class RecallMessageTask extends RpcTask {
    final MessageImpl owner;

    RecallMessageTask(MessageImpl owner, Callback callback, boolean complete, Executor executor) {
        super(callback, true, executor);
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        MessageRpc rpc = IMModule.getInstance().getMessageRpc();
        final MessageImpl messageImpl = this.owner;
        // mid is boxed, so the comparison below unboxes it.
        final Long mid = messageImpl.mMid;

        if (mid <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }
        } else {
            ResultConverter recallCallback = new RecallCallback(rpc, callback);
            RpcTracer.trace("[TAG] MsgRpc", "[RPC] RecallMsgs", recallCallback.getMid());
            ServiceLocator.getService(IDLMessageService.class).recallMessage(mid, recallCallback);
        }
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
            IMModule.getInstance().getMessageCache().updateCount(str, this.owner, Integer.valueOf(1));
        }
        return result;
    }
}
