package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * Uploads a message's local media file and answers with its media server URL.
 */
public interface Uploader {
    void upload(String localPath, Callback<String> callback);
}
