/*
 * ResultConverter passes the raw RPC reply to convertDo. It rebuilds each ConversationModel as a
 * ConversationImpl carrying the current user's info and returns a new list for the callback.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadConversationsConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    public LoadConversationsConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        // A null result throws NullPointerException at iterator();
        // NullableConversationListConverter maps null to null instead.
        List models = (List) result;
        // A new list is built, so the input list is not changed; an empty input gives an empty
        // list.
        ArrayList conversations = new ArrayList();
        Iterator iterator = models.iterator();
        while(iterator.hasNext()) {
            Object model = iterator.next();
            ConversationContext.getInstance();
            // Input order is kept; one element that is not a ConversationModel aborts the whole
            // list with ClassCastException.
            conversations.add(ConversationImpl.fromConversationModel(((ConversationModel)model), ConversationContext.currentUserInfo()));
        }

        // The result holds one ConversationImpl for each input element.
        return conversations;
    }
}
