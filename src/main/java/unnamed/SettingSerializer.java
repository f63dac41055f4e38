/*
 * Turns a settings map into a JSON string using a new Gson for each call; a null map gives the
 * text "null".
 */
package unnamed;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Space settings as they are kept: JSON.
 */
final class SettingSerializer {
    private SettingSerializer() {
    }

    static String serialize(Map<String, Object> settings) {
        return new Gson().toJson(settings);
    }
}
