/*
 * A package-private converter that passes the callback to ResultConverter and stores the
 * conversation RPC; convertDo returns null for every result, so the icon update reports no data to
 * its callback.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

final class UpdateIconConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    UpdateIconConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // The server result is ignored; the callback always receives null for this call.
        return null;
    }
}
