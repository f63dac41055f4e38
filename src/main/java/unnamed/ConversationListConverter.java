/*
 * Converts a list of conversation models from a conversation RPC into conversation objects bound
 * to the current user, in list order. It also records success or failure statistics against this
 * converter's URL. A success is counted as soon as the result arrives. An exception first runs the
 * base handling and then records a failure with the error code.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ConversationListConverter extends ResultConverter {
    final ConversationRpc conversationRpc;

    ConversationListConverter(ConversationRpc conversationRpc, Callback callback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Object convertDo(Object result) {
        List models = (List) result;
        // Success is recorded before any element is converted, so it is counted even if a
        // conversion below fails.
        RpcStatistics.recordSuccess(this.getUrl());
        ArrayList conversations = new ArrayList();
        // A null result list is not checked here and would fail on this call.
        Iterator iterator = models.iterator();
        while (iterator.hasNext()) {
            ConversationModel model = (ConversationModel) iterator.next();
            ConversationContext.getInstance();
            conversations.add(ConversationImpl.fromConversationModel(model, ConversationContext.currentUserInfo()));
        }

        return conversations;
    }

    @Override
    public final void onException(String code, String reason) {
        super.onException(code, reason);
        // The failure record carries the code but an empty third argument, so the reason is not
        // stored in the statistics.
        RpcStatistics.recordFailure(this.getUrl(), code, "");
    }
}
