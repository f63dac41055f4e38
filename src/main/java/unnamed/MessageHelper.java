package unnamed;

import com.alibaba.wukong.idl.im.models.ForwardRequestModel;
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
        to.mExtension = from.mExtension == null ? null : new HashMap<>(from.mExtension);
        to.mTemplateId = from.mTemplateId;
        to.mXPNInfo = from.mXPNInfo;
        to.mCreatorType = from.mCreatorType;
    }

    public static ChatMessageIdl toModel(MessageImpl message) {
        ChatMessageIdl model = new ChatMessageIdl();
        model.conversationId = message.mConversation == null ? null : message.mConversation.conversationId();
        model.senderId = message.mSenderId;
        MessageContentImpl content = (MessageContentImpl) message.mMessageContent;
        model.type = content.type();
        model.text = content.text();
        model.url = content.url();
        model.duration = content.duration();
        model.extension = message.mExtension;
        return model;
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
        message.mCreatorType = Message.CreatorType.SELF;
        message.mIsRead = model.senderId != null && model.senderId == ConversationContext.currentUserId();
        return message;
    }
}
