/*
 * Writes app log lines with the module as the Android tag; for example module "CMail", tag "T",
 * message "m" logs "T: m", and with a null tag just "m".
 */
package unnamed;

import android.util.Log;

/**
 * The app log: module, tag (may be null) and message.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String module, String tag, String message) {
        Log.i(module, tag == null ? message : tag + ": " + message);
    }

    public static void error(String module, String tag, String message) {
        Log.e(module, tag == null ? message : tag + ": " + message);
    }
}
