/*
 * Declares one call: the given count of a conversation's latest messages, delivered to the
 * callback.
 */
package unnamed;

import java.util.List;

/**
 * IM server RPC: the latest messages of a conversation, oldest first.
 */
public interface ChatMessageIService {
    void listMessages(String conversationId, int count, ServiceCallback<List<ChatMessageIdl>> callback);
}
