/*
 * Takes one conversation from a load, stores it in the conversation cache, and passes the cached
 * copy, together with the caller's callback, to the owner's parent-conversation loading. Failures
 * go straight to the caller's callback, and progress is ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

final class ConversationLoadCallback implements Callback<ConversationImpl> {
    final ConversationServiceImpl owner;
    final String conversationId;
    final Callback callback;

    ConversationLoadCallback(ConversationServiceImpl owner, String conversationId, Callback callback) {
        this.owner = owner;
        this.conversationId = conversationId;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(ConversationImpl conversation) {
        ConversationImpl conv = conversation;
        IMModule.getInstance().getConversationCache().saveConversation(conv);

        // Reads back by the stored id instead of using the received object, so the next step sees
        // whatever the cache holds after the save.
        conv = IMModule.getInstance().getConversationCache().getConversation(conversationId);

        owner.loadParentConversation(conv, this.callback);
    }

    @Override
    public final void onException(String code, String reason) {
        // With a null callback, the error is dropped.
        if (null != this.callback) {
            this.callback.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
        // do nothing
    }
}
