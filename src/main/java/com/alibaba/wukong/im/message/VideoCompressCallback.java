/*
 * Receives the result of compressing a message's video. On success, the message content is
 * replaced with the compressed CommonVideoContent and sending resumes through
 * MessageSender.sendAfterCompress with the stored callback. On failure, the error is logged and
 * reported to that callback, and the message is not sent.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.MessageContent;

import unnamed.ImLog;
import unnamed.MessageSender;

/**
 * Handles compression of a plain video. On success the content is swapped for the compressed one
 * and sending continues.
 */
final class VideoCompressCallback implements Callback<MessageContent.CommonVideoContent> {
    final MessageImpl owner;

    /**
     * The send callback. It is passed on to sendAfterCompress and also receives compression
     * errors. When it is null, errors are only logged.
     */
    final Callback callback;

    VideoCompressCallback(MessageImpl owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(MessageContent.CommonVideoContent t) {
        ImLog.log("MessageImpl", "[VideoCompress] success", "im");
        // The content must be replaced before sendAfterCompress reads it.
        this.owner.mMessageContent = t;
        MessageSender.sendAfterCompress(this.owner, this.callback);
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        ImLog.log("MessageImpl", "[VideoCompress] exception errorCode:" + errorCode + " errorMsg:" + errorMsg, "im");
        // With a null callback, the failure ends here after logging.
        if (this.callback != null) {
            // Code 101021 is passed through unchanged. Every other compression error becomes
            // 101020 COMPRESS_FAILED.
            if ("101021".equals(errorCode)) {
                this.callback.onException(errorCode, errorMsg);
            } else {
                this.callback.onException("101020", "COMPRESS_FAILED");
            }
        }
    }
}
