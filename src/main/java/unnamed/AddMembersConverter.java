/*
 * A ResultConverter for a conversation RPC whose answer the caller does not need: convertDo gives
 * the callback null whatever arrives, and the constructor keeps the conversationRpc it is given.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class AddMembersConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    AddMembersConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // The result is discarded; the callback is always handed null for this call.
        return null;
    }
}
