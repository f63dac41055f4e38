package unnamed;

import com.alibaba.wukong.Callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the user settings server and its client: each user's settings kept in memory; an
 * update is stored for the signed-in user and answered.
 */
public class SettingRequester {
    private static final Map<String, String> SETTINGS = new ConcurrentHashMap<>();

    public static void updateSetting(String key, String value, Callback<Void> callback) {
        SETTINGS.put(ConversationContext.currentUserId() + ":" + key, value);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The signed-in user's setting; null when never set. */
    public static String getSetting(String key) {
        return SETTINGS.get(ConversationContext.currentUserId() + ":" + key);
    }
}
