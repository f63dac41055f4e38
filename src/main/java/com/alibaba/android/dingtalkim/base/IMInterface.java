package com.alibaba.android.dingtalkim.base;

import com.alibaba.wukong.im.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.OrgEmployeeService;

/**
 * The IM module's entry for other modules: whether an org's chats are encrypted, and the icons of
 * the conversations it has loaded.
 */
public class IMInterface {
    private static final IMInterface INSTANCE = new IMInterface();
    private final Map<String, String> conversationIcons = new ConcurrentHashMap<>();

    public static IMInterface getInstance() {
        return INSTANCE;
    }

    public boolean isOrgEncrypted(long orgId) {
        return OrgEmployeeService.getInstance().isOrgEncrypted(orgId);
    }

    public String getConversationIcon(Conversation conversation) {
        return conversationIcons.get(conversation.conversationId());
    }

    public void putConversationIcon(String conversationId, String icon) {
        conversationIcons.put(conversationId, icon);
    }
}
