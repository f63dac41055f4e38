/*
 * Receives the result of compressEncrypt for a message's encrypted video. On success it replaces
 * the message content with the compressed content and starts the send with the same uploader and
 * callback. On failure it reports a compress error code to the caller's callback.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.Uploader;

import unnamed.ImLog;
import unnamed.MessageSender;

/**
 * Encrypted-video counterpart of the compress handler. After the swap it continues with startSend
 * and the uploader, not sendAfterCompress.
 */
final class EncryptVideoCompressCallback implements Callback<MessageContent.EncryptCommonVideoContent> {
    final MessageImpl owner;
    final Uploader uploader;

    final Callback callback;

    EncryptVideoCompressCallback(MessageImpl owner, Uploader uploader, Callback callback) {
        this.owner = owner;
        this.uploader = uploader;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Compression progress is dropped; the caller hears nothing until success or failure.
     */
    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(MessageContent.EncryptCommonVideoContent t) {
        ImLog.log("MessageImpl", "[VideoCompress] success", "im");
        // Set before startSend, so the send sees the compressed content instead of the original.
        this.owner.mMessageContent = t;
        MessageSender.startSend(this.owner, this.uploader, this.callback);
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
        ImLog.log("MessageImpl", "[VideoCompress] exception errorCode:" + errorCode + " errorMsg:" + errorMsg, "im");
        // With a null callback, a failure is only logged.
        if (this.callback != null) {
            // Code 101021 is forwarded as is. Any other failure becomes 101020 COMPRESS_FAILED.
            if ("101021".equals(errorCode)) {
                this.callback.onException(errorCode, errorMsg);
            } else {
                this.callback.onException("101020", "COMPRESS_FAILED");
            }
        }
    }
}
