/*
 * Holds a conversation id and a message count. On start it looks up ChatMessageIService and asks
 * for that many latest messages. The request goes with a ChatMessageQueryCallback that carries
 * this query and the caller's DataCallback. Each start makes a new request.
 */
package unnamed;

import java.util.List;

/**
 * Queries the latest messages of one conversation from the IM server.
 */
public class ChatMessageQuery {
    final String conversationId;
    final int count;

    public ChatMessageQuery(String conversationId, int count) {
        this.conversationId = conversationId;
        this.count = count;
    }

    public void start(DataCallback<List<ChatMessageIdl>> callback) {
        ServiceLocator.getService(ChatMessageIService.class)
                .listMessages(conversationId, count, new ChatMessageQueryCallback(this, callback));
    }
}
