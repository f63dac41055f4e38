/*
 * Sets the current user's tag on a message through IDLMessageService.updateMemberTag. After the
 * RPC reports success, the tag is recorded in the message cache. onExecuteRpc returns early for
 * local messages; otherwise it refreshes members, builds a one-id list and checks the mid before
 * the traced RPC. onAfterRpc then writes the cache and returns the result as is.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ConversationChecks;
import unnamed.ConversationContext;
import unnamed.MessageRpc;
import unnamed.MessageRpc.UpdateTagCallback;
import unnamed.ResultConverter;
import unnamed.RpcTask;
import unnamed.RpcTracer;
import unnamed.ServiceLocator;

/**
 * Sets the current user's tag on this message on the server. The cache is updated only after
 * success. The constructor drops the caller's callback.
 */
final class UpdatePrivateTagTask extends RpcTask {
    final MessageImpl owner;

    /**
     * Sent as a long and stored as is, with no range check.
     */
    final long tag;

    UpdatePrivateTagTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, long tag) {
        super(null, true, executor);
        this.owner = owner;
        this.tag = tag;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        ResultConverter updateTagCallback;
        // Local messages report success without a server call.
        if (ConversationChecks.isLocal(this.owner.mMid)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        List<Long> openIds = new ArrayList();
        // Members are refreshed before the id list is built.
        MessageImpl.refreshMembers(this.owner);
        // The id list only ever holds the current user's id.
        openIds.add(Long.valueOf(ConversationContext.currentUserId()));
        MessageRpc rpc = IMModule.getInstance().getMessageRpc();
        final MessageImpl messageImpl = this.owner;
        final List<Long> list = openIds;
        final long tag = this.tag;
        // Non-positive mids are rejected with 101002 before any server call.
        if (messageImpl.mMid <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }
        } else if (list.isEmpty()) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR openIds is null or empty");
            }
        } else {
            // UpdateTagCallback wraps the message RPC and the caller's callback. The trace line
            // records its mid.
            updateTagCallback = new UpdateTagCallback(rpc, callback);
            RpcTracer.trace("[TAG] MsgRpc", "[RPC] updateMsgPriTag", updateTagCallback.getMid());
            // The list, mid and tag go to the server in that order. The answer returns through
            // updateTagCallback.
            ServiceLocator.getService(IDLMessageService.class).updateMemberTag(list, messageImpl.mMid, tag, updateTagCallback);
        }
    }

    @Override
    public final RpcTask.RpcResult onAfterRpc(RpcTask.RpcResult result) {
        // result must be non-null, because it is read without a check. If the RPC failed, the
        // cached tag is left as it was.
        if (result.success) {
            String str;
            // A message without a conversation still gets the cache write, with a null
            // conversation id.
            if (this.owner.mConversation == null) {
                str = null;
            } else {
                str = this.owner.mConversation.conversationId();
            }
            // The tag reaches the local cache only after the server accepts it.
            IMModule.getInstance().getMessageCache().updateMemberTag(str, this.owner, this.tag);
        }
        return result;
    }
}
