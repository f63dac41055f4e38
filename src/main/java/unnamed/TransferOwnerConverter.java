/*
 * Passes the callback to ResultConverter and keeps the conversation RPC in a field. convertDo maps
 * every result to null, so callers of the owner-transfer call should rely on its completion rather
 * than on a value.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

public final class TransferOwnerConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    public TransferOwnerConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // Any server result is ignored here, and the callback always receives null as the value.
        return null;
    }
}
