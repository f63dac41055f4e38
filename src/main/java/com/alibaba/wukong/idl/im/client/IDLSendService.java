package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.ForwardRequestModel;
import com.alibaba.wukong.idl.im.models.MessageModel;

import unnamed.ServiceCallback;

/**
 * IM server RPC: sending and forwarding messages; answers with the stored message.
 */
public interface IDLSendService {
    void send(MessageModel message, ServiceCallback<MessageModel> callback);

    void forward(ForwardRequestModel request, ServiceCallback<MessageModel> callback);
}
