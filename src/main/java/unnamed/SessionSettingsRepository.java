/*
 * Sends a conversation's pin change through the registered GroupIService.
 * SessionSettingsRepositoryCallback receives the answer along with this repository and the
 * caller's callback.
 */
package unnamed;

/**
 * The signed-in user's settings of a conversation.
 */
public class SessionSettingsRepository {
    /** Pins the conversation to the top of the list or unpins it; the callback gets the pin time (0: unpinned). */
    public void setTop(String conversationId, boolean top, DataCallback<Long> callback) {
        ServiceLocator.getService(GroupIService.class).setTop(conversationId, top,
                new SessionSettingsRepositoryCallback(this, callback));
    }
}
