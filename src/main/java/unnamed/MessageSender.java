/*
 * Sends a MessageImpl in one or two steps. When an uploader is given and the content url is local,
 * the file is uploaded first and the content is rebuilt with the remote url. Then send builds a
 * SendCallback and calls the send service. Upload progress and errors go straight to the caller's
 * callback, and the final result arrives through SendCallback.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageContentImpl;
import com.alibaba.wukong.im.message.MessageImpl;

/**
 * Sends a message: uploads its local media first (when there is an uploader), then asks the IM
 * server to send it; the callback gets the message with the server's id.
 */
public final class MessageSender {
    private MessageSender() {
    }

    public static void startSend(MessageImpl message, Callback callback) {
        // With no uploader, the content goes out as it is, even with a local url.
        startSend(message, null, callback);
    }

    public static void sendAfterCompress(MessageImpl message, Callback callback) {
        startSend(message, IMEngine.getIMService(Uploader.class), callback);
    }

    public static void startSend(final MessageImpl message, Uploader uploader, final Callback callback) {
        // Precondition: the content must be a MessageContentImpl, or the cast throws.
        final MessageContentImpl content = (MessageContentImpl) message.mMessageContent;
        String url = content.url();
        // Upload is skipped for a missing url or one starting with "http", which includes https.
        // For example, "/sdcard/a.jpg" with an uploader is uploaded first.
        if (uploader == null || url == null || url.startsWith("http")) {
            send(message, callback);
            return;
        }
        uploader.upload(url, new Callback<String>() {
            @Override
            public void onSuccess(String remoteUrl) {
                // The content is rebuilt with the same type, text and duration but the remote url,
                // and only then is the message sent.
                message.mMessageContent = MessageContentImpl.of(content.type(), content.text(), remoteUrl, content.duration());
                send(message, callback);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
                // Progress reports the message, not the upload's own data object.
                callback.onProgress(message, progress);
            }
        });
    }

    private static void send(MessageImpl message, Callback callback) {
        ResultConverter converter = new MessageRpc.SendCallback(IMModule.getInstance().getMessageRpc(), callback, message);
        RpcTracer.trace("[TAG] MsgRpc", "[RPC] sendMsg", converter.getMid());
        ServiceLocator.getService(IDLSendService.class).send(MessageHelper.buildSendModel(message), converter);
    }
}
