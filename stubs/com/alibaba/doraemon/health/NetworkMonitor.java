package com.alibaba.doraemon.health;

/**
 * Stand-in for the vendor Doraemon SDK's network monitor: its listener of request starts and ends.
 */
public final class NetworkMonitor {
    private NetworkMonitor() {
    }

    public interface NetEventListener {
        void onRequestStart(String id, String tag);

        void onRequestEnd(String id, String tag);
    }
}
