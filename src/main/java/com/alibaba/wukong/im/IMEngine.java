/*
 * Static-only entry point: getIMService hands the type straight to ServiceLocator, so any service
 * registered there can be fetched by class.
 */
package com.alibaba.wukong.im;

import unnamed.ServiceLocator;

/**
 * Entry to the IM SDK's services (message builder, sender-name appender, uploader).
 */
public final class IMEngine {
    private IMEngine() {
    }

    public static <T> T getIMService(Class<T> type) {
        return ServiceLocator.getService(type);
    }
}
