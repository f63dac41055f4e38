package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM server's message store behind ChatMessageIService: messages posted to a
 * conversation are kept in memory and listed back, the latest ones, oldest first.
 */
public final class ChatMessageServer implements ChatMessageIService {
    private final Map<String, List<ChatMessageIdl>> messages = new HashMap<>();
    private long nextId = 1;

    /** A message arriving at the server for a conversation. */
    public synchronized ChatMessageIdl post(String conversationId, long senderId, String text) {
        ChatMessageIdl message = new ChatMessageIdl();
        message.messageId = nextId++;
        message.senderId = senderId;
        message.text = text;
        message.createdAt = System.currentTimeMillis();
        messages.computeIfAbsent(conversationId, k -> new ArrayList<>()).add(message);
        return message;
    }

    @Override
    public synchronized void listMessages(String conversationId, int count,
                                          ServiceCallback<List<ChatMessageIdl>> callback) {
        if (conversationId == null || conversationId.isEmpty() || count <= 0) {
            callback.onException("101002", "PARAMETER_ERR conversationId or count");
            return;
        }
        List<ChatMessageIdl> all = messages.getOrDefault(conversationId, new ArrayList<>());
        callback.onSuccess(new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size())));
    }
}
