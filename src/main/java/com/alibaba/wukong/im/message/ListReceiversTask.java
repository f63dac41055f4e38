package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.context.IMModule;

import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ConversationContext;
import unnamed.ImLog;
import unnamed.MessageRpc;
import unnamed.MessageRpc.ReceiverCallback;
import unnamed.ResultConverter;
import unnamed.RpcStatistics;
import unnamed.RpcTask;
import unnamed.RpcTracer;
import unnamed.ServiceLocator;

/**
 * Lists the message's receivers and recounts the unread ones from their read status.
 */
final class ListReceiversTask extends RpcTask {
    final MessageImpl owner;

    final RpcStatistics.Metric metrics;

    ListReceiversTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, RpcStatistics.Metric metrics) {
        super(callback, true, executor);
        this.owner = owner;
        this.metrics = metrics;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        MessageRpc rpc = IMModule.getInstance().getMessageRpc();
        final MessageImpl message = this.owner;
        final long mid = message.mMid;

        if (mid <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }
        } else {
            ResultConverter receiverCallback = new ReceiverCallback(rpc, callback, callback);
            RpcTracer.trace("[TAG] MsgRpc", "[RPC] listMsgReceiver", receiverCallback.getMid());
            ServiceLocator.getService(IDLMessageService.class).listMemberStatusByMessageId(null, mid, receiverCallback);
        }
    }

    @Override
    public final RpcTask.RpcResult onAfterRpc(RpcTask.RpcResult result) {
        if (result.success && result.result != null) {
            ImLog.log("[TAG] Msg", "[API] msg receivers " + ((List) result.result).size(), "im");
            MessageImpl.refreshMembers(this.owner);
            // Counting and the cache write run on the shared executor. The result is returned
            // before mUnreadCount changes.
            ConversationContext.getExecutor().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void run() {
                    int unreadCount = 0;
                    for (MessageReceiver receiver : (List<MessageReceiver>) result.result) {
                        // Null receivers are skipped. Any status other than READ counts as unread,
                        // so 5 receivers with 2 READ give 3.
                        if (receiver != null && receiver.readStatus() != Message.ReadStatus.READ) {
                            unreadCount++;
                        }
                    }
                    if (ListReceiversTask.this.owner.mUnreadCount != unreadCount) {
                        String str;
                        if (ListReceiversTask.this.owner.mConversation == null) {
                            str = null;
                        } else {
                            str = ListReceiversTask.this.owner.mConversation.conversationId();
                        }
                        // The in-memory count changes only if the cache write succeeds.
                        if (IMModule.getInstance().getMessageCache().updateUnreadCount(str, ListReceiversTask.this.owner, unreadCount, ListReceiversTask.this.owner.mTotalCount)) {
                            ListReceiversTask.this.owner.mUnreadCount = unreadCount;
                        }
                    }
                }
            });
        }
        // Metrics stop on success and failure alike, possibly before the recount has run.
        this.metrics.stop();
        return result;
    }
}
