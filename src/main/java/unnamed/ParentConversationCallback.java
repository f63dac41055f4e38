/*
 * Collects non-parent conversations into a list supplied by the caller, and loads any parent
 * conversations missing from the cache before reporting. onSuccess saves the received
 * conversations and appends each saved non-parent one to the list. For each child conversation
 * whose parent is not cached, it queues the parent id. If any ids are queued, a second load
 * fetches and caches them before the list is delivered. The list is appended in place, so the
 * caller gets back the same list object it passed in.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

final class ParentConversationCallback implements Callback<List<ConversationImpl>> {
    final ConversationServiceImpl owner;
    final List list;
    final Callback callback;

    ParentConversationCallback(ConversationServiceImpl owner, List list, Callback callback) {
        this.owner = owner;
        this.list = list;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(List result) {
        List<ConversationImpl> parents = (List<ConversationImpl>) result;
        // Iterates the list the cache returns rather than the input; a null return means nothing
        // is added.
        List<ConversationImpl> saved = IMModule.getInstance().getConversationCache().saveConversations(parents);
        List<String> conversationIds = new ArrayList<String>();
        if (saved != null) {
            for (ConversationImpl conversation : saved) {
                if (conversation != null) {
                    // Parent conversations are cached but never added to the list.
                    if (!conversation.isParent()) {
                        // A child whose parent is missing is still added now, and only its parent
                        // id is queued. Two children with the same absent parent queue that id
                        // twice.
                        if (IMModule.getInstance().getConversationCache().getConversation(
                                conversation.mParentId) == null
                                && ConversationImpl.isChildConversation(conversation)) {
                            // load unloaded parent conversation
                            conversationIds.add(conversation.mParentId);
                        }
                        list.add(conversation);
                    }
                }
            }
        }
        // With no absent parents, the list is delivered without a second request.
        if (conversationIds.isEmpty()) {
            if (this.callback != null) {
                this.callback.onSuccess(list);
            }
        } else {
            ImLog.log("[TAG] ConvServ", "[API] absent parent sz=" + conversationIds.size(),
                    "im");
            ConversationRpc remote = IMModule.getInstance().getConversationRpc();
            remote.loadConversations(conversationIds, new Callback() {
                @Override
                public final void onSuccess(Object convList) {
                    List<ConversationImpl> conversations = (List<ConversationImpl>) convList;
                    if (conversations != null) {
                        for (ConversationImpl conversation : conversations) {
                            IMModule.getInstance().getConversationCache().saveConversation(conversation);
                            // Every loaded conversation is cached, but only those that are neither
                            // parents nor deleted join the list.
                            if (!conversation.isParent() && !conversation.isDeleted()) {
                                list.add(conversation);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess(list);
                    }
                }

                @Override
                public final void onException(String code, String reason) {
                    if (callback != null) {
                        // A failed parent load reports the error rather than the partly built
                        // list.
                        callback.onException(code, reason);
                    }
                }

                @Override
                public final void onProgress(Object data, int progress) {
                    // do nothing
                }
            });
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if (null != this.callback) {
            // An error from the first load still reports success, with the list as it was passed
            // in.
            this.callback.onSuccess(this.list);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
        // do nothing now
    }
}
