package unnamed;

import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local conversations by id, each with its latest message and extras.
 */
public class ConversationCache {
    private final Map<String, ConversationImpl> conversations = new ConcurrentHashMap<>();

    public ConversationImpl getConversation(String cid) {
        return cid == null ? null : conversations.get(cid);
    }

    public void putConversation(ConversationImpl conversation) {
        conversations.put(conversation.conversationId(), conversation);
    }

    /** Records a message of the conversation: it becomes the latest unless an older one. */
    public void putMessage(String cid, MessageImpl message) {
        ConversationImpl conversation = getConversation(cid);
        if (conversation == null) {
            return;
        }
        if (conversation.mLatestMessage == null
                || ((MessageImpl) conversation.mLatestMessage).createdAt() <= message.createdAt()) {
            conversation.mLatestMessage = message;
        }
    }

    public void updateLatestMessage(String cid, MessageImpl message) {
        ConversationImpl conversation = getConversation(cid);
        if (conversation != null) {
            conversation.mLatestMessage = message;
        }
    }

    public void updateExtras(String cid, Map<String, String> extras) {
        ConversationImpl conversation = getConversation(cid);
        if (conversation != null) {
            conversation.mExtras = extras;
        }
    }
}
