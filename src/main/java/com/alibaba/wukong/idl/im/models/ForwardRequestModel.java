/*
 * Built by ForwardMessageTask from the request id also given to its result converter, the source
 * message id, the target conversation and the current user.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * IDL model: a request to forward a message to another conversation.
 */
public class ForwardRequestModel {
    public String requestId;
    public Long messageId;
    public String toConversationId;
    public UserInfoModel sender;
    public Long templateId;
    public String xpnInfo;
}
