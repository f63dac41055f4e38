/*
 * Sends a group announcement through GroupIService, wrapping the caller's callback in a
 * GroupAnnounceCallbackHandler that receives the server's answer.
 */
package unnamed;

/**
 * A group's announcements.
 */
public class GroupAnnounceManager {
    /** Posts an announcement; the callback gets the id the server gave it. */
    public void publishAnnouncement(String conversationId, String text, DataCallback<EmotionIdlResult> callback) {
        ServiceLocator.getService(GroupIService.class).publishAnnouncement(conversationId, text,
                new GroupAnnounceCallbackHandler(this, callback));
    }
}
