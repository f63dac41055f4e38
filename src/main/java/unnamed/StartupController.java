package unnamed;

import android.os.AsyncTask;

/**
 * Starts a deferred part of the app on a background thread once its delay has passed, so that it
 * does not slow the app's start.
 */
public final class StartupController {
    private final long delayMillis;
    private final Runnable component;

    public StartupController(long delayMillis, Runnable component) {
        this.delayMillis = delayMillis;
        this.component = component;
    }

    public void start() {
        new DelayedStarter(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    static long getDelay(StartupController controller) {
        return controller.delayMillis;
    }

    void startup() {
        component.run();
    }
}
