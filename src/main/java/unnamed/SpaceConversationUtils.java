/*
 * Reads the organization id from a conversation's extension map and turns a space file into the
 * SpaceDo that chats carry.
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;

import java.util.Map;

/**
 * The space side of conversations: the organization a chat belongs to (extension "orgId") and the
 * space files sent in chats.
 */
final class SpaceConversationUtils {
    private SpaceConversationUtils() {
    }

    static long parseOrgId(Map<String, String> extension) {
        try {
            // A null map, a missing key or an unparsable value all give 0. For example, "123"
            // gives 123 and "abc" gives 0.
            return extension == null || extension.get("orgId") == null ? 0 : Long.parseLong(extension.get("orgId"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isOrgConversation(Conversation conversation) {
        // Only a positive id counts, so an extension orgId of "-5" or "0" is not an organization
        // chat.
        return conversation != null && parseOrgId(conversation.extension()) > 0;
    }

    /** The chat reference of a space file; none for a folder. */
    static SpaceDo toSpaceDo(DentryModel dentry) {
        // Folders and null give null, so callers must handle a missing SpaceDo.
        if (dentry == null || dentry.folder) {
            return null;
        }
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.spaceId = dentry.spaceId;
        spaceDo.fileId = dentry.fileId;
        spaceDo.path = dentry.path;
        return spaceDo;
    }
}
