/*
 * Sends a group's setting changes through GroupIService, wrapping the caller's callback in a
 * GroupSettingsUpdaterCallback.
 */
package unnamed;

import java.util.Map;

/**
 * Changes a group's settings.
 */
public class GroupSettingsUpdater {
    public void updateGroupSettings(String conversationId, Map<String, String> settings, DataCallback<Void> callback) {
        ServiceLocator.getService(GroupIService.class).updateGroupSettings(conversationId, settings,
                new GroupSettingsUpdaterCallback(this, callback));
    }
}
