/*
 * Binds a tag and module once so all log lines of one operation go through Logger with the same
 * prefix: event logs at info level, error at error level.
 */
package unnamed;

/**
 * The log events of one IM operation, under one tag and module.
 */
public final class LogSpan {
    private final String tag;
    private final String module;

    LogSpan(String tag, String module) {
        this.tag = tag;
        this.module = module;
    }

    public void event(String msg) {
        Logger.log(module, tag, msg);
    }

    public void error(String msg) {
        Logger.error(module, tag, msg);
    }
}
