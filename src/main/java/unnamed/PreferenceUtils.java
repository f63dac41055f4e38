package unnamed;

import android.content.Context;

/**
 * The app's own preferences.
 */
public final class PreferenceUtils {
    static final String FILE = "app_prefs";

    private PreferenceUtils() {
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
