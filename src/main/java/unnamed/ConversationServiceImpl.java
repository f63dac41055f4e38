/*
 * Implements ConversationService. Reads go through ConversationRpc: getConversation loads one id
 * and reports a not-exist error on an empty answer, while listConversations and getGroupIcons wrap
 * the caller's callback in adapter callbacks. Writes and join-group actions start a task object on
 * the shared single-thread IM executor, so they run in call order. The static helpers keep the
 * sync time in IM preferences, collect gap messages, and make sure a child conversation's parent
 * is cached before the child is handed out.
 */
package unnamed;

import android.content.SharedPreferences;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation service; one instance per process, held by SingletonHolder. Each call runs as
 * a task on the IM executor, or through the conversation RPC facade.
 */
public class ConversationServiceImpl implements ConversationService {
    /** The IM preference holding when the conversation list was last synced. */
    static final String LAST_SYNC_TIME = "CONV_LAST_SYNC_TIME";

    /**
     * Package-private, so only code in this package, such as the singleton holder, can create it.
     */
    ConversationServiceImpl() {
    }

    public static ConversationServiceImpl getInstance() {
        return SingletonHolder.instance;
    }

    /** Wall time (ms) of the last conversation list sync; 0 if none. */
    public static long getLastSyncTime() {
        // A null preferences object and a missing key both give 0, so 0 means the list was never
        // synced.
        SharedPreferences preferences = IMModule.getInstance().getPrefsTools().getPreferences();
        return preferences == null ? 0 : preferences.getLong(LAST_SYNC_TIME, 0);
    }

    /** The conversation list was loaded in full now. */
    static void markSynced() {
        // Stores the wall time first, then sets the cache's conversation-loaded state to 1.
        // ConversationRpc.listConversations calls this before the caller hears of the list.
        IMModule.getInstance().getPrefsTools().putLong(LAST_SYNC_TIME, ConversationChecks.now());
        IMModule.getInstance().getConversationCache().setLoadState(ConversationCache.CONVERSATION_LOADED, 1);
    }

    /** Adds the fresh copy's latest message to gapLists (cid to messages) when the cached copy lacks it. */
    @SuppressWarnings("unchecked")
    public static void markGapMessage(ConversationImpl cached, ConversationImpl fresh, HashMap gapLists) {
        MessageImpl latest = (MessageImpl) fresh.mLatestMessage;
        // Nothing is added when the fresh copy has no latest message, or when both copies share
        // the same latest message id. For example, cached latest 7 and fresh latest 9 adds message
        // 9 under the fresh cid, while fresh latest 7 adds nothing.
        if (latest == null || (cached.mLatestMessage != null && cached.mLatestMessage.messageId() == latest.messageId())) {
            return;
        }
        // gapLists maps a cid to a list. Each cid's list is created when first needed and later
        // gaps append to it, so two calls for one cid give a two-item list.
        List<MessageImpl> gap = (List<MessageImpl>) gapLists.get(fresh.mCid);
        if (gap == null) {
            gap = new ArrayList<>();
            gapLists.put(fresh.mCid, gap);
        }
        gap.add(latest);
    }

    /** Gives the conversation to the callback once a child's parent is in the cache. */
    public void loadParentConversation(final ConversationImpl conversation, final Callback callback) {
        if (conversation == null) {
            // A null conversation fails with code 130004 instead of reaching the callback as a
            // result.
            CallbackUtils.onException(callback, "130004", "CONVERSATION_NOT_EXIST");
            return;
        }
        ConversationCache cache = IMModule.getInstance().getConversationCache();
        // Answers at once for a top-level conversation or for a child whose parent is already
        // cached; only a child with an uncached parent costs an RPC.
        if (!ConversationImpl.isChildConversation(conversation) || cache.getConversation(conversation.mParentId) != null) {
            CallbackUtils.onSuccess(callback, conversation);
            return;
        }
        rpc().loadConversations(Collections.singletonList(conversation.mParentId),
                new OnSuccessCallback<List<ConversationImpl>>(callback) {
                    @Override
                    public void onSuccess(List<ConversationImpl> parents) {
                        // The parents are saved before success is reported, so the callback finds
                        // the parent in the cache.
                        IMModule.getInstance().getConversationCache().saveConversations(parents);
                        CallbackUtils.onSuccess(callback, conversation);
                    }
                });
    }

    private static ConversationRpc rpc() {
        return IMModule.getInstance().getConversationRpc();
    }

    @Override
    public void getConversation(Callback<Conversation> callback, final String conversationId) {
        // Given the service, the id and the caller's callback, this object receives both outcomes
        // below.
        final ConversationLoadCallback loaded = new ConversationLoadCallback(this, conversationId, callback);
        rpc().loadConversations(Collections.singletonList(conversationId), new OnSuccessCallback<List<ConversationImpl>>(loaded) {
            @Override
            public void onSuccess(List<ConversationImpl> list) {
                // A null or empty answer counts as not found, with the id appended to the reason,
                // for example "CONVERSATION_NOT_EXIST abc". When several conversations come back,
                // only the first is used.
                if (list == null || list.isEmpty()) {
                    loaded.onException("130004", "CONVERSATION_NOT_EXIST " + conversationId);
                } else {
                    loaded.onSuccess(list.get(0));
                }
            }
        });
    }

    @Override
    public void listConversations(Callback<List<Conversation>> callback, int count) {
        rpc().listConversations(count, new ParentConversationCallback(this, new ArrayList<Conversation>(), callback));
    }

    @Override
    public void deleteConversations(Callback<Void> callback, String... conversationIds) {
        // Queued on the shared IM executor, so it runs after any earlier IM tasks.
        new DeleteConversationsTask(this, callback, false, ConversationContext.getExecutor(), conversationIds).start();
    }

    @Override
    public void listOwnGroups(Callback<List<Conversation>> callback, int count) {
        new ListOwnGroupTask(this, callback, false, ConversationContext.getExecutor(), count).start();
    }

    @Override
    public void getGroupIcons(Callback<Map<String, String>> callback, List<String> conversationIds) {
        rpc().listGroupIcons(conversationIds, new GroupIconsCallback(this, callback));
    }

    @Override
    public void removeMembers(Callback<Void> callback, Message message, String conversationId, List<Long> openIds) {
        new RemoveMembersTask(this, callback, false, ConversationContext.getExecutor(), message, conversationId,
                openIds).start();
    }

    @Override
    public void verifyCode(Callback<String> callback, String conversationId) {
        new VerifyCodeTask(this, callback, false, ConversationContext.getExecutor(), conversationId).start();
    }

    @Override
    public void applyJoinGroup(Callback<Void> callback, String conversationId, String reason) {
        // Unlike the other tasks, the join-request tasks take no service instance and no boolean
        // flag.
        new ApplyJoinGroupTask(callback, ConversationContext.getExecutor(), conversationId, reason).start();
    }

    @Override
    public void hasApplyJoinGroupRecently(Callback<Boolean> callback, String conversationId) {
        new HasApplyJoinGroupRecentlyTask(callback, ConversationContext.getExecutor(), conversationId).start();
    }

    @Override
    public void acceptJoinGroup(Callback<Void> callback, String conversationId, long applyId, Message notice) {
        new AuditJoinGroupAcceptTask(this, callback, false, ConversationContext.getExecutor(), conversationId,
                applyId, notice).start();
    }

    @Override
    public void rejectJoinGroup(Callback<Void> callback, String conversationId, long applyId) {
        new AuditJoinGroupRejectTask(this, callback, false, ConversationContext.getExecutor(), conversationId,
                applyId).start();
    }

    @Override
    public void cleanJoinValidation(Callback<Void> callback, long applyId) {
        new CleanJoinValidationTask(this, callback, false, ConversationContext.getExecutor(), applyId).start();
    }
}
