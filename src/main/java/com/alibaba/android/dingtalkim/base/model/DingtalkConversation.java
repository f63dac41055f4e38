/*
 * Wraps a conversation for display, keeping a title that the list may rewrite and a map of extra
 * display values.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * A conversation as a list shows it: its title (with a search match in <red></red>), and its
 * member count ("memberCount") and tag ("tag", 2 for an org's group) as text.
 */
public class DingtalkConversation {
    public final Conversation mConversation;
    public String title;
    public final Map<String, Object> mConversationMap = new HashMap<>();

    public DingtalkConversation(Conversation conversation) {
        this.mConversation = conversation;
        // The title is copied once here. Later changes to the conversation's title do not reach
        // this field.
        this.title = conversation.title();
    }
}
