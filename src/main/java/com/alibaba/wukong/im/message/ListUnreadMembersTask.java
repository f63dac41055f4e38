package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.im.context.IMModule;

import java.util.List;
import java.util.concurrent.Executor;

import unnamed.MessageRpc;
import unnamed.MessageRpc.UnreadCallback;
import unnamed.ResultConverter;
import unnamed.RpcTask;
import unnamed.RpcTracer;
import unnamed.ServiceLocator;

/**
 * Fetches the unread members of the message and brings the cached unread count in line with the
 * size of that list.
 */
final class ListUnreadMembersTask extends RpcTask {
    final MessageImpl owner;

    ListUnreadMembersTask(MessageImpl owner, Callback callback, boolean complete, Executor executor) {
        super(callback, true, executor);
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        MessageRpc rpc = IMModule.getInstance().getMessageRpc();
        final MessageImpl message = this.owner;
        final long mid = message.mMid;

        // Non-positive mids are rejected with 101002 before any server call.
        if (mid <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }
        } else {
            ResultConverter unreadCallback = new UnreadCallback(rpc, callback, callback);
            RpcTracer.trace("[TAG] MsgRpc", "[RPC] unreadMembers", unreadCallback.getMid());
            ServiceLocator.getService(IDLMessageService.class).listUnreadMembers(mid, unreadCallback);
        }
    }

    @Override
    public final RpcTask.RpcResult onAfterRpc(RpcTask.RpcResult result) {
        if (result.success && result.result != null) {
            // The unread count is the size of the returned list. Three listed members give 3.
            int countUnread = ((List) result.result).size();
            if (this.owner.mUnreadCount != countUnread) {
                String str;
                if (this.owner.mConversation == null) {
                    str = null;
                } else {
                    str = this.owner.mConversation.conversationId();
                }
                // The in-memory count changes only if the cache write succeeds, keeping the two in
                // step. The total count is passed unchanged.
                if (IMModule.getInstance().getMessageCache().updateUnreadCount(str, this.owner, countUnread, this.owner.mTotalCount)) {
                    this.owner.mUnreadCount = countUnread;
                }
            }
        }
        return result;
    }
}
