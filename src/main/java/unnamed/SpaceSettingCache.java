package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The space settings kept on the device (e.g. space key to its conversation id).
 */
public final class SpaceSettingCache {
    private static final SpaceSettingCache INSTANCE = new SpaceSettingCache();

    private SpaceSettingCache() {
    }

    public static SpaceSettingCache getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return AppContext.getInstance().getContext().getSharedPreferences("space_setting", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences().getString(key, null);
    }
}
