/*
 * Carries a group's card fields; ConversationCardImpl compares ownerId with the signed-in user's
 * id to decide ownership.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * IDL model: the card of a group, shown when the group is shared.
 */
public class ConversationCardModel {
    public String conversationId;
    public String title;
    public Integer memberCount;
    public Long ownerId;
}
