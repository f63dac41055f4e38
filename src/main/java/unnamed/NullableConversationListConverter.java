/*
 * Converts a possibly null list of conversation models into conversation objects bound to the
 * current user, keeping null distinct from empty. A null result yields null, and an empty list
 * yields an empty list, so callers can tell "no data" from "no conversations". Elements are
 * converted in order and are not filtered.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class NullableConversationListConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    NullableConversationListConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        ArrayList conversations;
        List models = (List) result;
        // Null goes through as null rather than an empty list, unlike the list converter, which
        // does not check for null.
        if(models == null) {
            conversations = null;
        }
        else {
            // Sized to the input because each model yields exactly one conversation, with no
            // filtering.
            conversations = new ArrayList(models.size());
            Iterator iterator = models.iterator();
            while(iterator.hasNext()) {
                Object model = iterator.next();
                // The returned instance is discarded; the user info comes from the static accessor
                // on the next line.
                ConversationContext.getInstance();
                conversations.add(ConversationImpl.fromConversationModel(((ConversationModel)model), ConversationContext.currentUserInfo()));
            }
        }

        return conversations;
    }
}
