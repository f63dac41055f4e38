/*
 * Forwards an existing message through the send service as an RpcTask. onExecuteRpc checks the
 * source message and the target id, builds the forward request with a fresh request id and the
 * current user, and hands the reply to a ForwardCallback converter. onAfterRpc stores a returned
 * message in both caches; on the two fallback error codes it instead rebuilds the message locally
 * and sends it through MessageImpl.sendMessage. It stops the metric when it finishes.
 */
package com.alibaba.wukong.im.message;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.SendNameAppender;
import com.alibaba.wukong.im.base.WKException;
import com.alibaba.wukong.im.context.IMModule;

import java.util.concurrent.Executor;

import unnamed.ConversationChecks;
import unnamed.ConversationContext;
import unnamed.ImLog;
import unnamed.LogSpan;
import unnamed.MessageHelper;
import unnamed.MessageRpc;
import unnamed.MessageRpc.ForwardCallback;
import unnamed.ResultConverter;
import unnamed.RpcStatistics;
import unnamed.RpcTask;
import unnamed.RpcTracer;
import unnamed.ServiceLocator;

/**
 * Forwards an existing message to another conversation. On success the returned message is stored.
 * On errors 130001 or 130011 the message is copied into a new local message and sent through the
 * normal path.
 */
final class ForwardMessageTask extends RpcTask {
    final MessageImpl owner;

    final String conversationId;

    final SendNameAppender sendNameAppender;

    /**
     * The caller's callback, kept for the fallback path; the constructor's first callback goes to
     * the RpcTask base instead.
     */
    final Callback callback;

    /**
     * Stopped once, at the end of onAfterRpc.
     */
    final RpcStatistics.Metric metrics;

    /**
     * Passed to the fallback send, while the resend's own mConversation is looked up separately by
     * id from the cache.
     */
    final Conversation conversation;

    ForwardMessageTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, String conversationId, Conversation conversation, SendNameAppender sendNameAppender, Callback resultCallback, RpcStatistics.Metric metrics) {
        super(callback, true, executor);
        this.owner = owner;
        this.conversationId = conversationId;
        this.conversation = conversation;
        this.sendNameAppender = sendNameAppender;
        this.callback = resultCallback;
        this.metrics = metrics;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        MessageRpc rpc = IMModule.getInstance().getMessageRpc();
        final MessageImpl message = this.owner;
        final String conversationId = this.conversationId;

        // Both argument checks answer 101002 PARAMETER_ERR without making a request; with a null
        // callback, the bad call goes unreported.
        if (message == null) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR forward message is null");
            }
        } else if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR toConversationId is empty");
            }
        } else {
            // The same request id goes to both the result converter and the forward request.
            String requestId = ConversationChecks.newRequestId();
            ResultConverter forwardCallback = new ForwardCallback(rpc, callback, message, conversationId, requestId);
            // Traces with the mid read from the converter, before the request is sent.
            RpcTracer.trace("[TAG] MsgRpc", "[RPC] fwdMsg", forwardCallback.getMid());
            IDLSendService service = ServiceLocator.getService(IDLSendService.class);
            long mid = message.mMid;
            ConversationContext.getInstance();
            // The request carries the source mid, the target id, the current user as sender, and
            // the message's template id and XPN info as they stand.
            service.forward(MessageHelper.buildForwardRequest(requestId, mid, conversationId,
                        ConversationContext.currentUserInfo(), message.mTemplateId, message.mXPNInfo),
                    forwardCallback);
        }
    }

    @Override
    public final RpcTask.RpcResult onAfterRpc(RpcTask.RpcResult result) {
        LogSpan spanId = null;
        try {
            spanId = ImLog.begin("[TAG] Msg", "im");
            if (result.success) {
                // A success with no message stores nothing but still returns the result.
                if (result.result != null) {
                    spanId.event("[API] Rpc forward msg " + ((MessageImpl) result.result).messageId() + " suc,t="
                            + ((MessageImpl) result.result).createdAt());
                    MessageImpl newMessage = (MessageImpl) result.result;
                    // The sent time is the client clock at the moment the result is handled.
                    newMessage.mSentLocalTime = System.currentTimeMillis();
                    // Saved in the message cache under the target conversation, then put into that
                    // conversation's cached state; a WKException from either call is logged, and
                    // the result is still returned.
                    IMModule.getInstance().getMessageCache().saveMessage(this.conversationId, newMessage, true);
                    IMModule.getInstance().getConversationCache().putMessage(this.conversationId, newMessage);
                }
            } else if ("130001".equals(result.errCode) || "130011".equals(result.errCode)) {
                MessageImpl resend = MessageImpl.newInstance();
                // Copies from the source with false as the third argument; the lines below then
                // reset identity, sender, times and status so the copy is a new unsent message.
                MessageHelper.copyMessage(this.owner, resend, false);
                // Linked to the cached target conversation, not the conversation object that was
                // passed in.
                resend.mConversation = IMModule.getInstance().getConversationCache()
                        .getConversation(this.conversationId);
                // One sequence number yields both ids: the local id is derived from it and the mid
                // is its negation. For example, seq 7 gives mid -7.
                long seqId = ConversationChecks.nextSeqId();
                resend.mLocalId = ConversationChecks.localIdOf(seqId);
                resend.mMid = -seqId;
                ConversationContext.getInstance();
                resend.mSenderId = ConversationContext.currentUserId();
                // Marked read because the current user is its sender.
                resend.mIsRead = true;
                resend.mCreatedAt = ConversationChecks.now();
                resend.mLastModify = resend.mCreatedAt;
                // Reset to OFFLINE with the controller cleared, so no send state carries over from
                // the source message.
                resend.mMessageStatus = Message.MessageStatus.OFFLINE;
                resend.mController = null;
                // The fallback send reports to the stored callback, not the RPC callback.
                MessageImpl.sendMessage(resend, this.conversation, false, null, null, this.sendNameAppender,
                        this.callback);
                // Returning null gives the caller no result for the failed forward; the resend's
                // outcome reaches the stored callback instead.
                result = null;
            }
        } catch (WKException e) {
            spanId.error("[API] forward save msg err");
        } finally {
            // Ends the span on every path, including after a caught WKException.
            ImLog.end(spanId);
        }
        // Runs after the try, so the metric stops for success, the fallback and other failures
        // alike.
        this.metrics.stop();
        return result;
    }
}
