/*
 * Converts a list of conversation models from the conversation RPC into conversation objects for
 * the callback handed to the superclass. Each model is converted together with the current user's
 * info from the conversation context, and the output keeps the input order. The RPC held in the
 * field is not used by the conversion itself.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CommonGroupsConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    CommonGroupsConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // Requires a non-null list: null throws NullPointerException; an empty list gives an empty
        // list back.
        List models = (List) result;
        // A new list is built, so the input list is never changed.
        ArrayList conversations = new ArrayList();
        Iterator iterator = models.iterator();
        while(iterator.hasNext()) {
            Object model = iterator.next();
            // The returned instance is discarded; the next line reads the user info through the
            // static accessor instead.
            ConversationContext.getInstance();
            // Converted one by one in input order; a wrong element type throws ClassCastException
            // and nothing is returned.
            conversations.add(ConversationImpl.fromConversationModel(((ConversationModel)model), ConversationContext.currentUserInfo()));
        }

        return conversations;
    }
}
