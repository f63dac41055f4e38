/*
 * Declares two upload paths. upload turns a local path into a URL, while FileUploader takes the
 * file with its message and reports progress, failure or the finished content through
 * UploadListener. UploadParams bundles the file path and the message, both fixed at construction.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

/**
 * Uploads a message's local media file and answers with its media server URL.
 */
public interface Uploader {
    void upload(String localPath, Callback<String> callback);

    /** What the upload of a message's file needs: the local file and the message it is sent in. */
    final class UploadParams {
        private final String filePath;
        private final Message message;

        public UploadParams(String filePath, Message message) {
            this.filePath = filePath;
            this.message = message;
        }

        public String getFilePath() {
            return filePath;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** Hears how the upload of a message's file goes, and gets the content the message is sent with. */
    interface UploadListener {
        void onException(String code, String reason);

        /**
         * Reports the total and uploaded amounts as ints, with the percent given separately.
         */
        void onProgress(int total, int uploaded, int percent);

        /**
         * Hands back whole content rather than a URL, so the message can be sent with it.
         */
        void onSuccess(MessageContent content);
    }

    /** Uploads a message's file and makes the content the message is sent with (an encrypted chat's files). */
    interface FileUploader {
        void upload(UploadParams params, UploadListener listener);
    }
}
