/*
 * Passes a Long result straight through to the callback held by the base converter, checking only
 * its type.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

public final class LongConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    public LongConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // Null passes through as null; any non-Long result fails here with a ClassCastException.
        return ((Long)result);
    }
}
