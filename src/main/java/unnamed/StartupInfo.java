/*
 * Records one process start: app id, key and version, process name and id, the given startup time,
 * three clock readings taken at construction, and counters. The full constructor sets every
 * counter to 1. The owner-only constructor leaves all other fields at their defaults, null for
 * strings and 0 for numbers.
 */
package unnamed;

import com.alibaba.Disappear;

public final class StartupInfo {
    final StartupTracker owner;
    String appId;
    String appKey;
    String appVersion;
    long startupTime;
    long uptimeMillis;
    public long elapsedRealtime;
    long currentTimeMillis;
    int processId;
    String processName;
    int launchCount;
    int sessionCount;
    int crashCount;
    int sendCount;
    public int reportCount;
    public int fileCount;

    StartupInfo(StartupTracker owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    StartupInfo(StartupTracker owner, String appId, String appKey, String appVersion, String processName, long startupTime) {
        this.owner = owner;
        this.appId = appId;
        this.appKey = appKey;
        this.appVersion = appVersion;

        this.startupTime = startupTime;
        // uptimeMillis stops during deep sleep while elapsedRealtime keeps counting, and
        // currentTimeMillis is wall-clock time that can be changed.
        this.uptimeMillis = android.os.SystemClock.uptimeMillis();
        this.elapsedRealtime = android.os.SystemClock.elapsedRealtime();
        this.currentTimeMillis = System.currentTimeMillis();

        this.processId = android.os.Process.myPid();
        this.processName = processName;
        this.launchCount = 1;
        this.sessionCount = 1;
        this.crashCount = 1;
        this.sendCount = 1;
        this.reportCount = 1;
        this.fileCount = 1;
    }
}
