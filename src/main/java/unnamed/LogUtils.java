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
}
