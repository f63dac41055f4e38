/*
 * Updates a message's extension in two phases. onExecuteRpc checks the mid and calls
 * IDLMessageService.updateExtension with an ExtensionCallback. onAfterRpc, run with the RPC
 * result, writes the same map to the message cache only when the result reports success. The
 * result is returned unchanged either way.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.im.context.IMModule;

import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.MessageRpc;
import unnamed.MessageRpc.ExtensionCallback;
import unnamed.RpcTask;
import unnamed.ServiceLocator;

/**
 * Sends a new extension map for the message to the server. On success the same map is written to
 * the local cache. The constructor drops the caller's callback.
 */
final class UpdateMessageExtensionTask extends RpcTask {
    final MessageImpl owner;

    final Map extension;

    UpdateMessageExtensionTask(MessageImpl owner, Callback callback, boolean complete, Executor executor, Map extension) {
        super(null, true, executor);
        this.owner = owner;
        this.extension = extension;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onExecuteRpc(Object param, Callback callback) {
        ExtensionCallback updateExtensionCallback;
        MessageRpc rpc = IMModule.getInstance().getMessageRpc();
        final MessageImpl messageImpl = this.owner;
        // The map is sent as given. Null or empty maps are not checked here.
        final Map<String, String> extension = this.extension;
        // Any mid of zero or below fails with 101002. There is no separate local-message shortcut
        // here.
        if (messageImpl.mMid <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR invalid messageId");
            }
        } else {
            // ExtensionCallback wraps the message RPC and the callback handed to onExecuteRpc, so
            // the server answer returns through it.
            updateExtensionCallback = new ExtensionCallback(rpc, callback);
            ServiceLocator.getService(IDLMessageService.class).updateExtension(messageImpl.mMid, extension, updateExtensionCallback);
        }
    }

    @Override
    public final RpcTask.RpcResult onAfterRpc(RpcTask.RpcResult result) {
        // result must be non-null, because it is read without a check. A failed update leaves the
        // local cache untouched.
        if (result.success) {
            String str;
            // A message without a conversation still updates the cache, with a null conversation
            // id.
            if (this.owner.mConversation == null) {
                str = null;
            } else {
                str = this.owner.mConversation.conversationId();
            }
            // The cache gets exactly the map that was sent to the server.
            IMModule.getInstance().getMessageCache().updateExtension(str, this.owner, this.extension);
        }
        return result;
    }
}
