/*
 * Carries a conversation as the server sends it; ConversationImpl.fromConversationModel turns it
 * into the cached form and gives each null boxed field a default.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.ChatMessageIdl;

/**
 * IDL model: a conversation as the IM server gives it to the signed-in user.
 */
public class ConversationModel {
    public String conversationId;
    public String title;
    /** 1: single chat, 2: group. */
    public Integer type;
    public String parentId;
    public Boolean parent;
    public Boolean deleted;
    /** Whether the signed-in user owns the group. */
    public Boolean owner;
    public Integer memberCount;
    public ChatMessageIdl lastMessage;
    /**
     * Free-form key-value fields; the converted conversation keeps this same map as its extras.
     */
    public Map<String, String> extension;
}
