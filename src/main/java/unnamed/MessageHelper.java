/*
 * Maps chat messages between the local MessageImpl and the wire models. On the way out,
 * buildSendModel and buildForwardRequest fill request models from fields. On the way in, fromModel
 * builds a sent message from a ChatMessageIdl. Both directions encode the system creator type as 2
 * and treat other values as a user message.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.ForwardRequestModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.UserInfoModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.HashMap;

/**
 * Converts messages to and from the IDL models and copies them.
 */
public final class MessageHelper {
    private MessageHelper() {
    }

    public static ForwardRequestModel buildForwardRequest(String requestId, long mid, String toCid,
            UserInfoModel sender, Long templateId, String xpnInfo) {
        ForwardRequestModel request = new ForwardRequestModel();
        request.requestId = requestId;
        request.messageId = mid;
        request.toConversationId = toCid;
        request.sender = sender;
        request.templateId = templateId;
        request.xpnInfo = xpnInfo;
        return request;
    }

    /** Copies what the message says (not its ids, sender or times). */
    public static void copyMessage(MessageImpl from, MessageImpl to, boolean withIds) {
        to.mMessageContent = from.mMessageContent;
        // The extension map is copied so later edits to one message do not reach the other, while
        // the content object is shared.
        to.mExtension = from.mExtension == null ? null : new HashMap<>(from.mExtension);
        to.mTemplateId = from.mTemplateId;
        to.mXPNInfo = from.mXPNInfo;
        to.mCreatorType = from.mCreatorType;
    }

    /** What the server stores of the message; null for no message. */
    public static SendMessageModel buildSendModel(MessageImpl message) {
        if (message == null) {
            return null;
        }
        SendMessageModel model = new SendMessageModel();
        model.conversationId = message.mConversation == null ? null : message.mConversation.conversationId();
        model.senderId = message.mSenderId;
        // The content must be a MessageContentImpl, or the cast fails.
        MessageContentImpl content = (MessageContentImpl) message.mMessageContent;
        model.type = content.type();
        model.text = content.text();
        model.url = content.url();
        model.duration = content.duration();
        model.extension = message.mExtension;
        // SYSTEM maps to 2 and every other creator type to 1, the values that fromModel reads
        // back.
        model.creatorType = message.mCreatorType == Message.CreatorType.SYSTEM ? 2 : 1;
        return model;
    }

    public static void setCreatorType(MessageImpl message, Message.CreatorType type) {
        message.mCreatorType = type;
    }

    public static MessageImpl fromModel(ChatMessageIdl model) {
        MessageImpl message = MessageImpl.newInstance();
        message.mMid = model.messageId;
        message.mSenderId = model.senderId;
        message.mCreatedAt = model.createdAt;
        message.mLastModify = model.createdAt;
        message.mMessageContent = MessageContentImpl.of(model.type, model.text, model.url,
                model.duration == null ? 0 : model.duration);
        message.mExtension = model.extension;
        message.mMessageStatus = Message.MessageStatus.SENT;
        // Comparing from the constant's side makes a null creatorType read as SELF rather than
        // throw.
        message.mCreatorType = Integer.valueOf(2).equals(model.creatorType) ? Message.CreatorType.SYSTEM
                : Message.CreatorType.SELF;
        // Only a message the current user sent is marked read, and a null sender leaves it unread.
        message.mIsRead = model.senderId != null && model.senderId == ConversationContext.currentUserId();
        return message;
    }
}
