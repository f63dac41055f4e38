/*
 * Captures launch details in a StartupInfo when constructed, passing the app id twice and the
 * wall-clock time taken at construction.
 */
package unnamed;

/**
 * Records this launch of the app (ids, clocks, process) for the crash reporter.
 */
public final class StartupTracker {
    public final StartupInfo info;

    public StartupTracker(String appId, String appVersion, String processName) {
        info = new StartupInfo(this, appId, appId, appVersion, processName, System.currentTimeMillis());
    }
}
