/*
 * RPC result converter for quitting a group: the server's answer is dropped and the callback gets
 * null on success, while errors pass through ResultConverter unchanged.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

public final class QuitGroupConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    public QuitGroupConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // The result object is discarded; completion is reported to the callback as null.
        return null;
    }
}
