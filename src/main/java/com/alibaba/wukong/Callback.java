/*
 * A three-way result interface; onProgress carries untyped data together with an integer progress.
 */
package com.alibaba.wukong;

/**
 * Receives the result of an IM SDK call.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(Object data, int progress);
}
