/*
 * Writes each statistic as one log line tagged "[STAT]"; e.g. key "a" with value "1" logs "a=1"
 * under the module.
 */
package unnamed;

/**
 * Reports a statistic of a module (a key and its value) to the app log.
 */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void report(String key, String value, String module) {
        Logger.log(module, "[STAT]", key + "=" + value);
    }
}
