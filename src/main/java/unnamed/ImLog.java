/*
 * Static forwarders to Logger that move module to the first argument. begin creates a LogSpan for
 * a tag and module, and end adds an "end" event to it.
 */
package unnamed;

/**
 * The IM SDK log; a span groups the events of one operation.
 */
public final class ImLog {
    private ImLog() {
    }

    public static void log(String tag, String msg, String module) {
        Logger.log(module, tag, msg);
    }

    public static void error(String tag, String msg, String module) {
        Logger.error(module, tag, msg);
    }

    public static LogSpan begin(String tag, String module) {
        return new LogSpan(tag, module);
    }

    public static void end(LogSpan span) {
        // A null span is ignored, so callers need no null check before end.
        if (span != null) {
            span.event("end");
        }
    }
}
