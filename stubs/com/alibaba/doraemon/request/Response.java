package com.alibaba.doraemon.request;

/**
 * Stand-in for the vendor base SDK's HTTP response.
 */
public interface Response {
    boolean isSuccess();

    byte[] getResponseBody();

    String getErrorDescription();
}
