package com.alibaba.doraemon.request;

/**
 * Stand-in for the vendor base SDK's request listener (the SDK spells onRequestFinsh so).
 */
public interface ResponseReceiver {
    void onRequestStarted(Request request);

    void onRequestFinsh(Request request, Response response);

    void onProgressChange(Request request, long done, long total);
}
