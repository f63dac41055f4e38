/*
 * Gives the callback to ResultConverter and keeps the conversation RPC in a field. convertDo
 * returns null, so the server's answer never puts a value into the callback for an extension
 * update.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

public final class UpdateConversationExtensionConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    public UpdateConversationExtensionConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // Whatever the call returned is dropped, so the callback always receives null here.
        return null;
    }
}
