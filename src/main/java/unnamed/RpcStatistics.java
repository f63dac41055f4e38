/*
 * Static counters per event code on a concurrent map, plus log lines for API outcomes and timings,
 * all written to the IM log.
 */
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
        // computeIfAbsent creates each counter only once, so concurrent reports of a new code all
        // land on the same counter.
        COUNTS.computeIfAbsent(code, k -> new AtomicInteger()).incrementAndGet();
    }

    public static int count(int code) {
        AtomicInteger n = COUNTS.get(code);
        // A code that was never reported counts 0.
        return n == null ? 0 : n.get();
    }

    /** Logs an API call's success (the api's name, the module it belongs to). */
    public static void success(String api, String module) {
        ImLog.log("[TAG] Stat", api + "/" + module + " ok", "im");
    }

    public static void failure(String api, String module, String code, String reason) {
        ImLog.log("[TAG] Stat", api + "/" + module + " failed " + code + " " + reason, "im");
    }

    public static void recordSuccess(String url) {
        // Example: recordSuccess("send") logs "send/rpc ok".
        success(url, "rpc");
    }

    public static void recordFailure(String url, String code, String reason) {
        failure(url, "rpc", code, reason);
    }

    /** Logs that a phase of an operation ended now. */
    public static void recordTime(String api, String phase) {
        ImLog.log("[TAG] Metric", api + " " + phase + " at " + System.currentTimeMillis(), "im");
    }

    public static Metric start(String name) {
        return new Metric(name);
    }

    /** The timing of one operation. */
    public static final class Metric {
        private final String name;
        /**
         * Taken at construction, which start() performs, so elapsed time runs from the start()
         * call.
         */
        private final long start = System.currentTimeMillis();

        Metric(String name) {
            this.name = name;
        }

        public void stop() {
            // Example: a metric made at 1000 and stopped at 1250 gives "name took 250ms"; each
            // call to stop logs again from the same start.
            ImLog.log("[TAG] Metric", name + " took " + (System.currentTimeMillis() - start) + "ms", "im");
        }
    }
}
