/*
 * Converter that passes its callback on to ResultConverter, keeps the ConversationRpc it was built
 * with, and turns every result into null.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

public final class DisbandGroupConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    public DisbandGroupConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // Nothing is converted: the callback always gets null, whatever the server sent back.
        return null;
    }
}
