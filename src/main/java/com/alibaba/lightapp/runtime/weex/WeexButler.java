/*
 * Holds one fallback callback and passes the URL of each render failure to it; failures that
 * arrive before setCallback, or while the callback is null, are dropped.
 */
package com.alibaba.lightapp.runtime.weex;

/**
 * Hosts a light app's Weex page; when the page cannot be shown with Weex, its callback is told to
 * fall back to the web page of the same URL.
 */
public class WeexButler {
    /** Told the URL of a page Weex could not show. */
    public interface Callback {
        void fallback(String url);
    }

    /**
     * Only the callback set last receives failures.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Weex failed to render the page at url. */
    public void onRenderFailed(String url) {
        if (callback != null) {
            callback.fallback(url);
        }
    }
}
