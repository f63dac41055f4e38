package com.alibaba.wukong.idl.im.models;

import java.util.Map;

/**
 * IDL model: a message as the IM server stores and returns it.
 */
public class MessageModel {
    public Long messageId;
    public String conversationId;
    public Long senderId;
    public Long createdAt;
    public Integer type;
    public String text;
    public String url;
    public Long duration;
    public Map<String, String> extension;
}
