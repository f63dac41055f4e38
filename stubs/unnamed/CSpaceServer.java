package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the cloud space server behind CSpaceIService, in memory: each conversation's space,
 * made when it is first asked for.
 */
public class CSpaceServer implements CSpaceIService {
    private final Map<String, Long> spaces = new HashMap<>();
    private long nextId = 12345;

    @Override
    public synchronized void getConversationSpaceId(String conversationId, ServiceCallback<Long> callback) {
        if (conversationId == null || conversationId.isEmpty()) {
            callback.onException("10607", "conversationId is empty");
            return;
        }
        Long id = spaces.get(conversationId);
        if (id == null) {
            id = nextId++;
            spaces.put(conversationId, id);
        }
        callback.onSuccess(id);
    }
}
