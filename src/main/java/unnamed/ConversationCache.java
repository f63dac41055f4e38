/*
 * Keeps conversations and group member lists in two concurrent maps keyed by conversation id, so
 * lookups and updates can come from any thread. Saving uses the conversation's own id, and
 * deleting removes the entries from both maps. Message, extras and owner updates change the cached
 * conversation object in place and are skipped when the id is unknown. Load states go through the
 * IM module's preference tools.
 */
package unnamed;

import android.content.SharedPreferences;

import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.MemberRole;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local conversations by id, each with its latest message and extras, and the member lists of
 * groups loaded in full. The load states (e.g. "conversation_loaded": the list was loaded in full
 * once) are kept in the IM preferences.
 */
public class ConversationCache {
    public static final String CONVERSATION_LOADED = "conversation_loaded";
    /**
     * ConcurrentHashMap rejects null keys and values, which is why the getters and savers check
     * for null first.
     */
    private final Map<String, ConversationImpl> conversations = new ConcurrentHashMap<>();
    private final Map<String, List<MemberRole>> members = new ConcurrentHashMap<>();

    public ConversationImpl getConversation(String cid) {
        return cid == null ? null : conversations.get(cid);
    }

    public void saveConversation(ConversationImpl conversation) {
        if (conversation != null) {
            conversations.put(conversation.conversationId(), conversation);
        }
    }

    /** Stores the conversations; returns the stored ones. */
    public List<ConversationImpl> saveConversations(List<ConversationImpl> list) {
        // A null list gives null rather than an empty list; null entries are skipped and left out
        // of the result.
        if (list == null) {
            return null;
        }
        List<ConversationImpl> saved = new ArrayList<>();
        for (ConversationImpl conversation : list) {
            if (conversation != null) {
                saveConversation(conversation);
                saved.add(conversation);
            }
        }
        return saved;
    }

    /** Puts the server's full list in place of the cached copies. */
    public boolean updateConversations(List<ConversationImpl> list) {
        // Conversations already cached but absent from the list stay in the cache, and the result
        // is always true.
        saveConversations(list);
        return true;
    }

    public void deleteConversations(String[] cids) {
        // A null entry in cids throws, because the maps refuse null keys.
        for (String cid : cids) {
            conversations.remove(cid);
            members.remove(cid);
        }
    }

    /** The groups that {@code uid} owns. */
    public void markOwnGroups(String[] cids, long uid) {
        for (String cid : cids) {
            ConversationImpl conversation = getConversation(cid);
            if (conversation != null) {
                conversation.mOwnerId = uid;
            }
        }
    }

    public void cacheMembers(String cid, List<MemberRole> roles) {
        // Copied so that later changes to the caller's list do not reach the cache.
        members.put(cid, new ArrayList<>(roles));
    }

    public int getLoadState(String key) {
        SharedPreferences preferences = IMModule.getInstance().getPrefsTools().getPreferences();
        // Without preferences every state reads 0, the same as a state never set.
        return preferences == null ? 0 : preferences.getInt(key, 0);
    }

    public void setLoadState(String key, int state) {
        IMModule.getInstance().getPrefsTools().putInt(key, state);
    }

    /** Records a message of the conversation: it becomes the latest unless an older one. */
    public void putMessage(String cid, MessageImpl message) {
        ConversationImpl conversation = getConversation(cid);
        if (conversation == null) {
            return;
        }
        // Ties go to the new message: with the latest at 100, a message at 100 replaces it and one
        // at 99 does not.
        if (conversation.mLatestMessage == null
                || ((MessageImpl) conversation.mLatestMessage).createdAt() <= message.createdAt()) {
            conversation.mLatestMessage = message;
        }
    }

    public void updateLatestMessage(String cid, MessageImpl message) {
        ConversationImpl conversation = getConversation(cid);
        if (conversation != null) {
            // Unlike putMessage, this replaces the latest message without comparing times.
            conversation.mLatestMessage = message;
        }
    }

    public void updateExtras(String cid, Map<String, String> extras) {
        ConversationImpl conversation = getConversation(cid);
        if (conversation != null) {
            conversation.mExtras = extras;
        }
    }
}
