/*
 * A ResultConverter that passes the callback to its parent and keeps the ConversationRpc it was
 * made for; convertDo decides what the callback receives.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

public final class DeleteConversationsConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    public DeleteConversationsConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // Returns null regardless of the result, so the callback only learns that the call
        // succeeded.
        return null;
    }
}
