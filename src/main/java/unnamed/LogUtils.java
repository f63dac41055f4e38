/*
 * Thin static wrappers over android.util.Log: e, d and log write at error, debug and info level
 * under the given tag, and describe never returns null.
 */
package unnamed;

import android.util.Log;

/**
 * Tagged error log of the support libraries.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** A path or URL as logged: its text, or "null". */
    public static String describe(String text) {
        return String.valueOf(text);
    }
}
