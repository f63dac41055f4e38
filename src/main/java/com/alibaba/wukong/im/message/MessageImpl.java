package com.alibaba.wukong.im.message;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.SendNameAppender;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.VideoCompress;
import com.alibaba.wukong.im.base.WKException;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.ConversationChecks;
import unnamed.ConversationContext;
import unnamed.ImLog;
import unnamed.MessageSender;
import unnamed.RpcStatistics;

/**
 * An IM message. Each operation on it is a task of this package (e.g. {@link SendMessageTask})
 * run on the IM executor.
 */
public class MessageImpl implements Message {
    /** How a prepared message is sent: mode 1 saves it locally first, others go straight out. */
    public static final class SendController {
        public int mode;
    }

    public ConversationImpl mConversation;
    public Message.MessageStatus mMessageStatus = Message.MessageStatus.OFFLINE;
    public Message.CreatorType mCreatorType;
    public int mUnreadCount;
    public int mTotalCount;
    public boolean mPassMode;
    public SendController mController;
    public String senderName;
    public Map<String, String> mExtension;
    public MessageContent mMessageContent;
    public long mMid;
    public long mLocalId;
    public Long mTemplateId;
    public String mXPNInfo;
    public long mSentLocalTime;
    public long mSenderId;
    public boolean mIsRead;
    public long mCreatedAt;
    public long mLastModify;
    public Map<String, String> mLocalExtras;
    public long mPrivateTag;
    /** The message's count in the cache; a recall sets it to 1. */
    public int mCount;

    public static MessageImpl newInstance() {
        return new MessageImpl();
    }

    @Override
    public MessageContent messageContent() {
        return mMessageContent;
    }

    public Conversation conversation() {
        return mConversation;
    }

    public Message.MessageStatus status() {
        return mMessageStatus;
    }

    @Override
    public long messageId() {
        return mMid;
    }

    public boolean isRecalled() {
        return mCount == 1;
    }

    public long createdAt() {
        return mCreatedAt;
    }

    /** Checks the message before it is stored and stamps its change time. */
    void doAfter() throws WKException {
        if (mMessageContent == null) {
            throw new WKException("101002", "PARAMETER_ERR message content is null");
        }
        mLastModify = ConversationChecks.now();
    }

    /** Contents are kept in clear on this client, so there is nothing to decrypt. */
    void decrypt() {
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof MessageImpl && ((MessageImpl) o).mMid == mMid);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mMid);
    }

    private static Executor executor() {
        return ConversationContext.getExecutor();
    }

    /** Gives a message not yet stored its local ids: mid -seq, the current user as sender. */
    private void prepareLocal() {
        if (mLocalId != 0) {
            return;
        }
        long seq = ConversationChecks.nextSeqId();
        mLocalId = ConversationChecks.localIdOf(seq);
        mMid = -seq;
        mSenderId = ConversationContext.currentUserId();
        mIsRead = true;
        mCreatedAt = ConversationChecks.now();
        mLastModify = mCreatedAt;
    }

    // ---- the SDK operations

    public void sendTo(Conversation conversation, Callback<Message> callback) {
        prepareLocal();
        sendMessage(this, conversation, false, IMEngine.getIMService(VideoCompress.class),
                IMEngine.getIMService(Uploader.class), IMEngine.getIMService(SendNameAppender.class), callback);
    }

    /** Stores the message locally as already sent, with no server call. */
    public void sendToLocal(Conversation conversation, Callback<Void> callback) {
        prepareLocal();
        new SendToLocalTask(this, callback, false, executor(), conversation.conversationId(), conversation, callback).start();
    }

    public void forwardTo(String toConversationId, Callback<Message> callback) {
        new ForwardMessageTask(this, callback, false, executor(), toConversationId,
                IMModule.getInstance().getConversationCache().getConversation(toConversationId),
                IMEngine.getIMService(SendNameAppender.class), callback, RpcStatistics.start("forwardMsg")).start();
    }

    public void recall(Callback<Void> callback) {
        new RecallMessageTask(this, callback, false, executor()).start();
    }

    public void delete(Callback<Void> callback) {
        new DeleteMessageTask(this, callback, false, executor()).start();
    }

    public void listUnreadMembers(Callback<List<Long>> callback) {
        new ListUnreadMembersTask(this, callback, false, executor()).start();
    }

    public void listReceivers(Callback<List<MessageReceiver>> callback) {
        new ListReceiversTask(this, callback, false, executor(), RpcStatistics.start("listReceivers")).start();
    }

    public void updatePrivateTag(long tag) {
        new UpdatePrivateTagTask(this, null, false, executor(), tag).start();
    }

    public void updateExtension(Map<String, String> extension) {
        new UpdateMessageExtensionTask(this, null, false, executor(), extension).start();
    }

    public void updateLocalExtras(Map<String, String> extras) {
        new UpdateLocalExtrasTask(this, null, false, executor(), extras).start();
    }

    public void addLocalExtras(Map<String, String> extras) {
        new AddLocalExtrasTask(this, null, false, executor(), extras).start();
    }

    public void updateCount(int count) {
        new UpdateCountTask(this, null, false, executor(), count).start();
    }

    public void updateContent(MessageContent content) {
        mMessageContent = content;
        new UpdateContentTask(this, null, false, executor()).start();
    }

    public void translate(Callback<String> callback) {
        new TranslateAudioTask(this, callback, false, executor()).start();
    }

    /** The 1-based position of {@code message} among the messages of the type from this one on. */
    public void getIndex(Message message, Message.CreatorType type, Callback<Integer> callback) {
        new MessageIndexTask(this, callback, false, executor(), message, type).start();
    }

    /** The message at a 1-based position among the read (or unread) ones of the type from this one on. */
    public void getMessageByIndex(int index, Message.CreatorType type, boolean read, Callback<Message> callback) {
        new MessageByIndexTask(this, callback, false, executor(), index, type, read).start();
    }

    // ---- the send path

    static void sendMessage(MessageImpl message, Conversation conversation, boolean passMode, VideoCompress videoCompress,
            Uploader uploader, SendNameAppender sendNameAppender, Callback callback) {
        new SendMessageTask(message, callback, false, executor(), conversation == null ? null : conversation.conversationId(),
                conversation, passMode, sendNameAppender, videoCompress, uploader, message.mLocalId, message.mCreatedAt,
                RpcStatistics.start("sendMsg")).start();
    }

    /** Compresses a video first when there is a compressor, uploads media, then sends. */
    static void sendWithUpload(MessageImpl message, String cid, VideoCompress videoCompress, Uploader uploader, Callback callback) {
        MessageContent content = message.mMessageContent;
        if (videoCompress != null && content instanceof MessageContent.EncryptCommonVideoContent) {
            videoCompress.compressEncrypt((MessageContent.EncryptCommonVideoContent) content, new EncryptVideoCompressCallback(message, uploader, callback));
        } else if (videoCompress != null && content instanceof MessageContent.CommonVideoContent) {
            videoCompress.compress((MessageContent.CommonVideoContent) content, new VideoCompressCallback(message, callback));
        } else if (uploader != null) {
            new MessageUploadTask(message, callback, message.mLocalId, uploader).start();
        } else {
            MessageSender.startSend(message, callback);
        }
    }

    /** Saves the local copy of a message being sent, unless it is stored already. */
    static void checkAndSave(MessageImpl message, String cid) {
        if (IMModule.getInstance().getMessageCache().getMessage(cid, message.mMid) != null) {
            return;
        }
        try {
            IMModule.getInstance().getMessageCache().saveMessage(cid, message, false);
            IMModule.getInstance().getConversationCache().putMessage(cid, message);
        } catch (WKException e) {
            ImLog.log("[TAG] Msg", "[API] save sending msg err " + e.getMessage(), "im");
        }
    }

    static void reportSendSuccess(MessageImpl message, int contentType, long createdAt) {
        ImLog.log("[TAG] Msg", "[API] send suc mid=" + message.mMid + " type=" + contentType
                + " cost=" + (ConversationChecks.now() - createdAt), "im");
    }

    static void reportSendFailure(MessageImpl message, int contentType, String code, String msg, long mid, long createdAt) {
        ImLog.log("[TAG] Msg", "[API] send err mid=" + mid + " type=" + contentType + " " + code + " " + msg
                + " cost=" + (ConversationChecks.now() - createdAt), "im");
    }

    static void finishMetrics(MessageImpl message, RpcStatistics.Metric metric, int contentType) {
        metric.stop();
    }

    /** Reloads the conversation (and so its member count) from the cache. */
    static void refreshMembers(MessageImpl message) {
        ConversationImpl cached = message.mConversation == null ? null
                : IMModule.getInstance().getConversationCache().getConversation(message.mConversation.conversationId());
        if (cached != null) {
            message.mConversation = cached;
            message.mTotalCount = cached.totalMembers();
        }
    }
}
