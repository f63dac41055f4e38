package unnamed;

import android.content.Context;

/**
 * The app's own settings on this device.
 */
public final class PreferenceUtils {
    private static final String NAME = "workapp_prefs";

    private PreferenceUtils() {
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
