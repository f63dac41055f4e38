/*
 * Package-private: passes the callback to ResultConverter and keeps the conversation RPC; whatever
 * the title update returns, convertDo yields null, so callers must not expect the new title back.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class UpdateTitleConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    UpdateTitleConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // Always hands null to the callback, whatever the call returned.
        return null;
    }
}
