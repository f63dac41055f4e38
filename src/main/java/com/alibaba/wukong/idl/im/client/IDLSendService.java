/*
 * Declares the two server calls that put a message into a conversation: a direct send, and a
 * forward of a stored message by id. Both answer with the message as the server stored it.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.ForwardRequestModel;

import unnamed.ChatMessageIdl;
import unnamed.ServiceCallback;

/**
 * IM server RPC: sending and forwarding messages; answers with the stored message.
 */
public interface IDLSendService {
    void send(ChatMessageIdl message, ServiceCallback<ChatMessageIdl> callback);

    void forward(ForwardRequestModel request, ServiceCallback<ChatMessageIdl> callback);
}
