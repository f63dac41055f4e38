/*
 * Reads and writes one private preferences file; the Context overloads and the AppContext ones use
 * the same file, so a value put one way can be read the other way.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings on this device.
 */
public final class PreferenceUtils {
    private static final String NAME = "workapp_prefs";

    private PreferenceUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk later, so a following get sees the
        // value before it is stored.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences(AppContext.getInstance().getContext()).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences(AppContext.getInstance().getContext()).edit().putBoolean(key, value).apply();
    }

    /** A flag is set until it is put false. */
    public static boolean getFlag(String key) {
        // Example: a key that was never put reads true, and after putBoolean(key, false) it reads
        // false.
        return getBoolean(key, true);
    }
}
