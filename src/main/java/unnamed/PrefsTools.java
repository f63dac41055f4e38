/*
 * Instance helpers over the IM preferences file, fetching the file again from the current app
 * context on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM module's preferences (null before the app context is set).
 */
public class PrefsTools {
    public SharedPreferences getPreferences() {
        Context context = AppContext.getInstance().getContext();
        // The context is read on each call, so the file becomes available as soon as the app
        // context is set.
        return context == null ? null : context.getSharedPreferences("wukong_im", Context.MODE_PRIVATE);
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        // Uses apply(), so the write reaches disk asynchronously.
        editor.apply();
    }

    public void putInt(String key, int value) {
        commitEditor(getPreferences().edit().putInt(key, value));
    }

    public void putLong(String key, long value) {
        commitEditor(getPreferences().edit().putLong(key, value));
    }
}
