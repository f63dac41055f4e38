package unnamed;

/**
 * Cloud space server RPC: the space of a conversation.
 */
public interface CSpaceIService {
    /** The conversation's space id, made on the first ask. */
    void getConversationSpaceId(String conversationId, ServiceCallback<Long> callback);
}
