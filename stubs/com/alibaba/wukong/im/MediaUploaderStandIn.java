package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the media server's upload endpoint, in memory: it keeps the bytes of each
 * uploaded file under a new media id and answers with the file's URL on the media server.
 */
public class MediaUploaderStandIn implements Uploader {
    private final Map<String, byte[]> files = new HashMap<>();

    public synchronized byte[] file(String mediaId) {
        return files.get(mediaId);
    }

    @Override
    public void upload(String localPath, Callback<String> callback) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(localPath).toPath());
        } catch (IOException e) {
            callback.onException("101011", "UPLOAD_FAILED " + e.getMessage());
            return;
        }
        String mediaId;
        synchronized (this) {
            mediaId = "@" + (files.size() + 1) + "/" + new File(localPath).getName();
            files.put(mediaId, bytes);
        }
        callback.onProgress(localPath, 100);
        callback.onSuccess(MediaIdManager.transferToHttpUrl(mediaId));
    }
}
