package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in its preferences.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    private static SharedPreferences preferences() {
        return AppContext.getInstance().getContext().getSharedPreferences("work_app", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /** A flag is set until it is put false. */
    public static boolean getFlag(String key) {
        return getBoolean(key, true);
    }
}
