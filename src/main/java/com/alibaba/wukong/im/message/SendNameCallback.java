/*
 * Receives the result of the sender-name lookup for a SendMessageTask. In both outcomes it passes
 * that task's message, conversation id, video-compress setting and uploader to
 * MessageImpl.sendWithUpload, together with the stored callback.
 */
package com.alibaba.wukong.im.message;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import unnamed.ImLog;

/**
 * Handles the sender-name lookup. Sending continues whether the lookup succeeds or fails.
 */
final class SendNameCallback implements Callback<String> {
    /**
     * The task whose owner message is being sent. Its fields are read when a result arrives, not
     * copied here.
     */
    final SendMessageTask outer;
    /**
     * Passed unchanged to sendWithUpload in both outcomes, so the caller hears the send result,
     * not the lookup result.
     */
    final Callback callback;

    SendNameCallback(SendMessageTask outer, Callback callback) {
        this.outer = outer;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Lookup progress is ignored.
     */
    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(String name) {
        // A null or empty name leaves the message unchanged before it is sent.
        if (!TextUtils.isEmpty(name)) {
            // The name is appended through the MessageBuilder service before sendWithUpload runs,
            // so the sent message includes it.
            IMEngine.getIMService(MessageBuilder.class).appendSenderName(this.outer.owner, name);
        }
        MessageImpl.sendWithUpload(this.outer.owner, this.outer.conversationId, this.outer.videoCompress, this.outer.uploader, this.callback);
    }

    @Override
    public final void onException(String code, String reason) {
        // On failure the message goes out without a sender name. The error is logged only after
        // sending has started.
        MessageImpl.sendWithUpload(this.outer.owner, this.outer.conversationId, this.outer.videoCompress, this.outer.uploader, this.callback);
        ImLog.log("MessageImpl", "getSendNameAppend exception code:" + code + " reason:" + reason, "im");
    }
}
