package com.alibaba.laiwang.tide.share.business.excutor.common;

/**
 * Stand-in for the vendor share SDK's app settings: the id the app is registered under at the
 * share target apps.
 */
public interface Constants {
    String getAppId();
}
