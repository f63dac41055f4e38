/*
 * ResultConverter hands the raw RPC result to convertDo. It turns each ConversationModel into a
 * ConversationImpl built with the current user's info.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of listOwnGroup: the groups the signed-in user owns (null stays null).
 */
final class ListOwnGroupCallback extends ResultConverter {
    ListOwnGroupCallback(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
    }

    @Override
    public Object convertDo(Object result) {
        if (result == null) {
            return null;
        }
        List<ConversationImpl> groups = new ArrayList<>();
        for (Object model : (List) result) {
            // Order is kept, and an element of another type stops the whole conversion with
            // ClassCastException.
            groups.add(ConversationImpl.fromConversationModel((ConversationModel) model, ConversationContext.currentUserInfo()));
        }
        return groups;
    }
}
