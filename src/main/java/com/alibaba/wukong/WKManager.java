/*
 * A static-only facade; getVersion reads the sync version for a topic from the SyncEngine
 * singleton.
 */
package com.alibaba.wukong;

import com.alibaba.wukong.sync.SyncEngine;

/**
 * The IM SDK's manager: the local sync versions (by topic, e.g. "sy").
 */
public final class WKManager {
    private WKManager() {
    }

    public static long getVersion(String topic) {
        return SyncEngine.getInstance().getVersion(topic);
    }
}
