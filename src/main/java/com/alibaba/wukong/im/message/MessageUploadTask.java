package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Uploader;

import unnamed.MessageSender;
import unnamed.UploadTask;

/**
 * Upload task that starts the video send with the stored uploader. Results go to the callback
 * given to execute.
 */
final class MessageUploadTask extends UploadTask.Base {
    final MessageImpl owner;
    final Uploader uploader;

    MessageUploadTask(MessageImpl owner, Callback callback, long localId, Uploader uploader) {
        super(callback, localId);
        this.owner = owner;
        this.uploader = uploader;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void execute(Callback<MessageImpl> callback) {
        MessageSender.startSend(this.owner, this.uploader, callback);
    }
}
