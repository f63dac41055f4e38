/*
 * Checks that a message is a sent audio message with a conversation and content, then builds a
 * TranslateUploadModel from it. The model goes to TranslateIService.translate with a
 * TranslateCallback that wraps the message RPC and the callback given to onExecuteRpc. The checks
 * run in a fixed order, and only the first one that fails is reported.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.translate.client.TranslateIService;
import com.alibaba.wukong.idl.translate.models.TranslateUploadModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.context.IMModule;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.concurrent.Executor;

import unnamed.MessageRpc;
import unnamed.MessageRpc.TranslateCallback;
import unnamed.RpcTask;
import unnamed.ServiceLocator;

/**
 * Requests translation of a sent audio message. Each failed precondition reports code 101002 and
 * stops. A null callback drops the error without a trace.
 */
final class TranslateAudioTask extends RpcTask {
    final MessageImpl owner;

    /**
     * The callback goes to RpcTask. This task keeps only the message.
     */
    TranslateAudioTask(MessageImpl owner, Callback callback, boolean complete, Executor executor) {
        super(callback, false, executor);
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback cbk) {
        // Fetched before the checks because the TranslateCallback on the success path needs it.
        MessageRpc rpc = IMModule.getInstance().getMessageRpc();
        final MessageImpl message = this.owner;
        Callback callback = cbk;

        // The null check comes first so that the later calls on message cannot throw.
        if (message == null) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR message is null");
            }
        } else if (message.conversation() == null) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR conversation is null");
            }
        } else if (message.status() != Message.MessageStatus.SENT) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR message is not sent");
            }
        } else if (message.mMessageContent == null) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR message content is null");
            }
        } else if (message.mMessageContent.type() != MessageContentImpl.AUDIO) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR message content is not audio");
            }
        } else {
            MessageContent.AudioContent content = (MessageContent.AudioContent) message.mMessageContent;
            // The duration is taken as the content reports it and boxed into the model's Long
            // field.
            long duration = content.duration();
            // The media id comes from the audio URL rather than being stored on the content.
            String transferToMediaIdFromUrl = MediaIdManager.transferToMediaIdFromUrl(content.url());
            long messageId = message.mMid;
            String conversationId = message.conversation().conversationId();
            TranslateCallback translateCallback = new TranslateCallback(rpc, callback);
            TranslateUploadModel uploadModel = new TranslateUploadModel();
            // Entity id joins conversation id and message id with an underscore. For example,
            // conversation "c1" and mid 42 give "c1_42".
            uploadModel.entityId = conversationId + "_" + messageId;
            // The entity type is always 0 for this request.
            uploadModel.entityType = Integer.valueOf(0);
            uploadModel.mediaId = transferToMediaIdFromUrl;
            uploadModel.duration = Long.valueOf(duration);
            // The call is asynchronous. The translation result reaches the callback through
            // TranslateCallback, not from this method.
            ServiceLocator.getService(TranslateIService.class).translate(uploadModel, translateCallback);
        }
    }
}
