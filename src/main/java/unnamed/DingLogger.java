/*
 * Static helper that joins its arguments into one string and logs it under the "ding" tag.
 */
package unnamed;

/**
 * The ding module's log: the parts of one line, joined.
 */
public final class DingLogger {
    private DingLogger() {
    }

    public static void log(String... parts) {
        Logger.log("ding", null, StringUtils.concat(parts));
    }
}
