package com.alibaba.laiwang.tide.share.business.excutor;

/**
 * Stand-in for the vendor share SDK's listener: how one share went.
 */
public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onException(String reason);
}
