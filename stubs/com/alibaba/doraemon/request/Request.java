package com.alibaba.doraemon.request;

/**
 * Stand-in for the vendor base SDK's HTTP request (the "REQUEST" artifact): set the URL and
 * parameters, then start; the receiver hears the outcome on another thread.
 */
public interface Request {
    void setRequestUrl(String url);

    void setRequestParam(String name, String value);

    void setPerfTag(String tag);

    void setCacheable(boolean cacheable);

    void markHugeDownload();

    void setResponseReceiver(ResponseReceiver receiver);

    void start();
}
