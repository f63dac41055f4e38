/*
 * Forwards each message to Logger under the fixed tag pair ThreadPool and TaskRunner.
 */
package unnamed;

/**
 * The thread pool's log.
 */
final class ThreadPoolLogger {
    private ThreadPoolLogger() {
    }

    static void log(String message) {
        Logger.log("ThreadPool", "TaskRunner", message);
    }
}
