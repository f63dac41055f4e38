/*
 * Maps a conversation to its statistics label: null gives null, type 1 gives "single", and any
 * other type gives "org_group" for an org conversation or else "group".
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

/**
 * The kind of a conversation as the statistics name it.
 */
final class ConversationStatUtils {
    private ConversationStatUtils() {
    }

    static String getConversationType(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        if (conversation.type() == 1) {
            return "single";
        }
        return SpaceConversationUtils.isOrgConversation(conversation) ? "org_group" : "group";
    }
}
