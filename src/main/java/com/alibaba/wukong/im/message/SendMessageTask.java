package com.alibaba.wukong.im.message;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.LuckyTimePlanMsgManager;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.SendNameAppender;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.VideoCompress;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.concurrent.Executor;

import unnamed.ConversationListenerRegistry;
import unnamed.FailedMessages;
import unnamed.ImLog;
import unnamed.LogSpan;
import unnamed.MessageSender;
import unnamed.RpcStatistics;
import unnamed.RpcTask;

/**
 * Send task. Before the RPC it attaches the conversation, sets SENDING and the read counters.
 * Afterwards it sets the final status, swaps the local copy for the server one and reports
 * statistics.
 */
final class SendMessageTask extends RpcTask {
    final MessageImpl owner;

    final String conversationId;

    final boolean passMode;

    final SendNameAppender sendNameAppender;

    final VideoCompress videoCompress;

    final Uploader uploader;

    final long localId;

    final long createdAt;

    final RpcStatistics.Metric metric;

    final Conversation conversation;


    SendMessageTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, String conversationId, Conversation conversation, boolean passMode, SendNameAppender sendNameAppender, VideoCompress videoCompress, Uploader uploader, long localId, long createdAt, RpcStatistics.Metric metric) {
        super(callback, true, executor);
        this.owner = owner;
        this.conversationId = conversationId;
        this.conversation = conversation;
        this.passMode = passMode;
        this.sendNameAppender = sendNameAppender;
        this.videoCompress = videoCompress;
        this.uploader = uploader;
        this.localId = localId;
        this.createdAt = createdAt;
        this.metric = metric;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        ConversationImpl cImpl = IMModule.getInstance().getConversationCache().getConversation(this.conversationId);
        if (cImpl == null) {
            this.owner.mConversation = (ConversationImpl) this.conversation;
        } else {
            this.owner.mConversation = cImpl;
        }
        this.owner.mMessageStatus = Message.MessageStatus.SENDING;
        // The sender is not counted as unread. A conversation with 5 members starts at 4 unread
        // out of 5 total.
        this.owner.mUnreadCount = this.owner.mConversation.totalMembers() - 1;
        this.owner.mTotalCount = this.owner.mConversation.totalMembers();
        this.owner.mPassMode = this.passMode;
        if (this.owner.messageContent().type() != MessageContentImpl.TEXT) {
            this.owner.mCreatorType = Message.CreatorType.SELF;
        }
        // With no controller, or controller mode 1, the message is saved and then uploaded. Any
        // other mode goes to the message sender without checkAndSave.
        if (this.owner.mController == null || this.owner.mController.mode == 1) {
            // The message is saved locally before the name lookup and upload, so it is in the
            // cache while sending.
            MessageImpl.checkAndSave(this.owner, this.conversationId);
            if (this.sendNameAppender == null) {
                MessageImpl.sendWithUpload(this.owner, this.conversationId, this.videoCompress, this.uploader, callback);
                return;
            } else {
                this.sendNameAppender.getSendName(this.conversation, new SendNameCallback(this, callback));
                return;
            }
        }
        MessageSender.startSend(this.owner, callback);
    }

    @Override
    public final RpcTask.RpcResult onAfterRpc(RpcTask.RpcResult result) {
        LogSpan spanId = null;
        try {
            spanId = ImLog.begin("[TAG] Msg", "im");
            // A non-empty sender name means the extension changed. The stored extension is
            // refreshed whether the send succeeded or not.
            if (!TextUtils.isEmpty(this.owner.senderName)) {
                String conversationId = this.owner.mConversation == null ? null : this.owner.mConversation.conversationId();
                IMModule.getInstance().getMessageCache().updateExtension(conversationId, this.owner, this.owner.mExtension);
            }
            if (result.success) {
                spanId.event("[API] Rpc send msg " + ((MessageImpl) result.result).messageId() + " suc, t=" + ((MessageImpl) result.result).createdAt());
                this.owner.mMessageStatus = Message.MessageStatus.SENT;
                if (this.owner.mCreatorType == Message.CreatorType.SELF) {
                    // The server copy replaces the local row keyed by localId. If that fails, it
                    // is reported as 101007 DATABASE_ERR and the conversation cache is left alone.
                    if (IMModule.getInstance().getMessageCache().replaceLocalMessage(this.conversationId, this.localId, result.result)) {
                        MessageImpl.reportSendSuccess(this.owner, this.owner.mMessageContent.type(), this.createdAt);
                        IMModule.getInstance().getConversationCache().putMessage(this.conversationId, (MessageImpl) result.result);
                        LuckyTimePlanMsgManager.getInstance().receiver(this.owner);
                    } else {
                        MessageImpl.reportSendFailure(this.owner, this.owner.mMessageContent.type(), "101007", "DATABASE_ERR", this.owner.mMid, this.createdAt);
                    }
                }
            } else {
                String errCode = result.errCode;
                MessageImpl.reportSendFailure(this.owner, this.owner.mMessageContent.type(), errCode, result.errMsg, this.owner.mMid, this.createdAt);
                // Separate failure counters are reported only for content types 1 and 2.
                if (this.owner.mMessageContent.type() == MessageContentImpl.TEXT) {
                    RpcStatistics.report(24101);
                } else if (this.owner.mMessageContent.type() == 2) {
                    RpcStatistics.report(24102);
                }
                this.owner.mMessageStatus = Message.MessageStatus.OFFLINE;
                // Error 101010 leaves the message OFFLINE without marking it failed or notifying
                // listeners.
                if (!"101010".equals(errCode)) {
                    FailedMessages.markFailed(this.owner);
                    ConversationListenerRegistry.notifyChanged(this.owner.mConversation);
                }
            }
        } finally {
            ImLog.end(spanId);
        }
        // Metrics finish after the log span closes, on success and failure alike.
        MessageImpl.finishMetrics(this.owner, this.metric, this.owner.mMessageContent.type());
        return result;
    }
}
