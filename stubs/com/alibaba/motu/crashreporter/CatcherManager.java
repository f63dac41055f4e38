package com.alibaba.motu.crashreporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the vendor crash SDK's catcher: as the process's uncaught-exception handler it writes
 * each crash, unless a listener skips it, to "<product>_<version>_<time>.log" in the report dir,
 * ending with a "log end:" line, then hands the crash on to the previous handler.
 */
public final class CatcherManager {
    /** The uncaught-exception catcher (the SDK's obfuscated field name). */
    public final UncaughtCatcher h;

    public CatcherManager(File reportDir, String product, String version) {
        h = new UncaughtCatcher(reportDir, product, version);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        h.previous = previous instanceof UncaughtCatcher ? ((UncaughtCatcher) previous).previous : previous;
        Thread.setDefaultUncaughtExceptionHandler(h);
    }

    /** Decides whether a crash is left unreported. */
    public interface CrashListener {
        boolean skip(Thread thread, Throwable error);
    }

    public static final class UncaughtCatcher implements Thread.UncaughtExceptionHandler {
        private final List<CrashListener> listeners = new CopyOnWriteArrayList<>();
        private final File reportDir;
        private final String product;
        private final String version;
        Thread.UncaughtExceptionHandler previous;

        UncaughtCatcher(File reportDir, String product, String version) {
            this.reportDir = reportDir;
            this.product = product;
            this.version = version;
        }

        public void a(CrashListener listener) {
            listeners.add(listener);
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            boolean skip = false;
            for (CrashListener listener : listeners) {
                skip |= listener.skip(thread, error);
            }
            if (!skip) {
                reportDir.mkdirs();
                long now = System.currentTimeMillis();
                File file = new File(reportDir, product + "_" + version + "_" + now + ".log");
                try (PrintStream out = new PrintStream(new FileOutputStream(file), true, "UTF-8")) {
                    out.println("thread: " + thread.getName());
                    error.printStackTrace(out);
                    out.println("log end: " + now);
                } catch (Exception ignored) {
                    // the crash is lost, as when the disk is full
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
