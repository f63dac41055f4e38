/*
 * Declares asynchronous group calls; each result or error comes back through the ServiceCallback
 * given.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * IM server RPC: a group's members, nicks and admins, the signed-in user's settings of a
 * conversation, and the group's announcements and settings.
 */
public interface GroupIService {
    /**
     * Answers with the group's members as IDL models.
     */
    void listGroupMembers(String conversationId, ServiceCallback<List<GroupMemberIdl>> callback);

    /**
     * Answers with the nick used in the group by the member with that open id.
     */
    void getGroupNick(String conversationId, Long openId, ServiceCallback<String> callback);

    /** Sets the signed-in user's nick in the group; answers with the nick saved. */
    void updateGroupNick(String conversationId, String nick, ServiceCallback<String> callback);

    /**
     * Answers with the group's invitation URL.
     */
    void getInviteUrl(String conversationId, ServiceCallback<String> callback);

    /**
     * Gives admin rights to the listed members; success carries no data.
     */
    void addAdmins(String conversationId, List<Long> openIds, ServiceCallback<Void> callback);

    /**
     * Takes admin rights from the listed members; success carries no data.
     */
    void removeAdmins(String conversationId, List<Long> openIds, ServiceCallback<Void> callback);

    /** Pins the conversation to the top of the user's list or unpins it; answers with the pin time (0: unpinned). */
    void setTop(String conversationId, Boolean top, ServiceCallback<Long> callback);

    /**
     * Answers with the server's result for the posted announcement.
     */
    void publishAnnouncement(String conversationId, String text, ServiceCallback<EmotionIdlResult> callback);

    /**
     * Sends setting keys and values; success carries no data.
     */
    void updateGroupSettings(String conversationId, Map<String, String> settings, ServiceCallback<Void> callback);
}
