/*
 * Static helpers that skip the call when the callback is null, so callers need no null check of
 * their own.
 */
package com.alibaba.wukong;

/**
 * Null-safe calls on a {@link Callback}.
 */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    /**
     * Uses the raw Callback type, so any result object passes without a type check; the unchecked
     * warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public static void onSuccess(Callback callback, Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void onException(Callback callback, String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }
}
