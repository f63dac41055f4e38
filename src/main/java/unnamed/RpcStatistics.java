package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts IM events by code (e.g. 24101 text send failed) and times operations.
 */
public final class RpcStatistics {
    private static final ConcurrentHashMap<Integer, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private RpcStatistics() {
    }

    public static void report(int code) {
        COUNTS.computeIfAbsent(code, k -> new AtomicInteger()).incrementAndGet();
    }

    public static int count(int code) {
        AtomicInteger n = COUNTS.get(code);
        return n == null ? 0 : n.get();
    }

    public static Metric start(String name) {
        return new Metric(name);
    }

    /** The timing of one operation. */
    public static final class Metric {
        private final String name;
        private final long start = System.currentTimeMillis();

        Metric(String name) {
            this.name = name;
        }

        public void stop() {
            ImLog.log("[TAG] Metric", name + " took " + (System.currentTimeMillis() - start) + "ms", "im");
        }
    }
}
