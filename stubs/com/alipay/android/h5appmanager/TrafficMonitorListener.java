package com.alipay.android.h5appmanager;

/**
 * Stand-in for the vendor H5 container's traffic listener: told when a page request starts and
 * ends.
 */
public interface TrafficMonitorListener {
    void startStats(String eventKey);

    void endStats(String eventKey);
}
