/*
 * Keeps per-space settings in the app's private shared preferences, reached through the one
 * instance from getInstance. Strings and the read-only and allow-download flags share the
 * "space_setting" file, with flag keys built from a prefix and the space id. Longs go to
 * "space_setting_long", so one key can hold a string and a long at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The space settings kept on the device (e.g. space key to its conversation id); longs are kept
 * apart ("space_setting_long"), so a key holds a string and a long.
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
        // Returns null when the key was never stored.
        return preferences().getString(key, null);
    }

    public void putLong(String key, long value) {
        AppContext.getInstance().getContext().getSharedPreferences("space_setting_long", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /** Whether a cloud space is read-only, and whether its files may be downloaded. */
    public void setReadOnly(Long spaceId, boolean readOnly) {
        // A null spaceId is concatenated as "null", giving the key "read_only_null".
        preferences().edit().putBoolean("read_only_" + spaceId, readOnly).apply();
    }

    public void setAllowDownload(Long spaceId, boolean allow) {
        preferences().edit().putBoolean("allow_download_" + spaceId, allow).apply();
    }
}
