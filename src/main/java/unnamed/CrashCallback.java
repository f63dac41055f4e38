/*
 * Tells the crash catcher which crashes to drop: skip is true only when all three checks hold,
 * namely a TimeoutException, a message naming finalize(), and the FinalizerWatchdogDaemon thread.
 */
package unnamed;

import com.alibaba.motu.crashreporter.CatcherManager;

import java.util.concurrent.TimeoutException;

/**
 * Skips the crash the finalizer watchdog raises when an object's finalize() times out: it says
 * nothing about the app's own code.
 */
public final class CrashCallback implements CatcherManager.CrashListener {
    @Override
    public boolean skip(Thread thread, Throwable error) {
        // String.valueOf turns a null message into "null", so an error without a message is
        // checked without a NullPointerException.
        return error instanceof TimeoutException && String.valueOf(error.getMessage()).contains("finalize()")
                && "FinalizerWatchdogDaemon".equals(thread.getName());
    }
}
