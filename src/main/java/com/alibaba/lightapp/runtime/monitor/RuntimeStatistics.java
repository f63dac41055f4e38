/*
 * A static helper that reports check-in timings to ReportManager; the private constructor prevents
 * instances.
 */
package com.alibaba.lightapp.runtime.monitor;

import unnamed.ReportManager;

/**
 * Performance statistics of the light-app runtime.
 */
public final class RuntimeStatistics {
    private RuntimeStatistics() {
    }

    /** One check-in of the given kind ("beacon"…): outcome, code, time taken and org. */
    public static void doCommitCheckinPerformance(String type, boolean success, String code, long elapsed, long orgId) {
        // For type beacon, a success, code 0 and org 5, the event is checkin_beacon, the label is
        // success 0 org 5, and the value is the elapsed time.
        ReportManager.getInstance().commitCountEvent("LightApp", "checkin_" + type,
                (success ? "success " : "fail ") + code + " org " + orgId, elapsed);
    }
}
