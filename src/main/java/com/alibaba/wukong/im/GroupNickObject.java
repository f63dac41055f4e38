/*
 * Holds a member's nick in one group, keyed by conversation and open id, along with its tag. The
 * ids and the tag are boxed, so each is null until its setter runs.
 */
package com.alibaba.wukong.im;

/**
 * A member's nick in a group.
 */
public class GroupNickObject {
    private String conversationId;
    private Long openId;
    private Long tag;
    private String groupNick;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Long getOpenId() {
        return openId;
    }

    public void setOpenId(Long openId) {
        this.openId = openId;
    }

    public void setTag(Long tag) {
        this.tag = tag;
    }

    public String getGroupNick() {
        return groupNick;
    }

    public void setGroupNick(String groupNick) {
        this.groupNick = groupNick;
    }
}
