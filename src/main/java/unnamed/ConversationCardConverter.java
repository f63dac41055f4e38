/*
 * Turns one conversation card model from a conversation RPC into a card object tied to the current
 * user's info. The callback goes to the base converter, and the RPC reference is only stored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationCardModel;
import com.alibaba.wukong.im.conversation.ConversationCardImpl;

final class ConversationCardConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    ConversationCardConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // The instance returned here is thrown away; the user info is then read through the static
        // accessor on the next line.
        ConversationContext.getInstance();
        return ConversationCardImpl.fromConversationCardModel(((ConversationCardModel)result), ConversationContext.currentUserInfo());
    }
}
