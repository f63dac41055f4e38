/*
 * Lazily creates one Handler on the main looper and shares it; the synchronized getInstance stops
 * concurrent first calls from creating two.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The Handler of the main thread.
 */
public final class MainThreadHandler {
    private static Handler handler;

    private MainThreadHandler() {
    }

    public static synchronized Handler getInstance() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
