/*
 * Hands a list result back unchanged, typed as a List, to the callback supplied through the base
 * converter.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

import java.util.List;

final class ListConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    ListConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // The cast only checks that the result is a List; the element types are not checked.
        return ((List)result);
    }
}
