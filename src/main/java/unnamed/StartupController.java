/*
 * Runs a component after a delay. start hands this controller to a DelayedStarter executed on
 * STARTERS; getDelay and startup are the package-level accessors for the delay and for running the
 * component.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Starts a deferred part of the app on a background thread once its delay has passed, so that it
 * does not slow the app's start. Each waits on a thread of its own, not on the shared AsyncTask
 * pool, whose threads it would hold for the whole delay.
 */
public final class StartupController {
    /**
     * A cached pool makes a new thread whenever none is idle, so delayed starts never queue behind
     * one another, and daemon threads keep a waiting start from holding the process open.
     */
    private static final Executor STARTERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "startup");
        t.setDaemon(true);
        return t;
    });

    private final long delayMillis;
    private final Runnable component;

    public StartupController(long delayMillis, Runnable component) {
        this.delayMillis = delayMillis;
        this.component = component;
    }

    public void start() {
        new DelayedStarter(this).executeOnExecutor(STARTERS);
    }

    static long getDelay(StartupController controller) {
        return controller.delayMillis;
    }

    void startup() {
        component.run();
    }
}
