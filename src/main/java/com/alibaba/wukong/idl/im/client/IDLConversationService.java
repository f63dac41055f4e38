/*
 * Declares the IM conversation RPCs. Every call is asynchronous and answers through its
 * ServiceCallback, with Void where success carries no data. Conversations are named by string ids
 * and users by Long open ids. Parameters use wrapper types, so a caller can pass null for them.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.ConversationCardModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.UserBanModel;
import com.alibaba.wukong.im.GroupIconObject;

import java.util.List;
import java.util.Map;

import unnamed.ServiceCallback;

/**
 * IM server RPC: the signed-in user's conversations and the groups' members and settings.
 */
public interface IDLConversationService {
    /** The user's latest conversations, newest first. */
    void listConversations(Integer count, ServiceCallback<List<ConversationModel>> callback);

    /**
     * Fetches particular conversations by id, where listConversations takes a count instead.
     */
    void loadConversations(List<String> conversationIds, ServiceCallback<List<ConversationModel>> callback);

    /** The groups the user shares with another user. */
    void listCommonGroups(Long openId, ServiceCallback<List<ConversationModel>> callback);

    /** The children of a parent conversation; null for no such parent. */
    void listChildConversations(String parentId, ServiceCallback<List<ConversationModel>> callback);

    void listOwnGroup(Integer count, ServiceCallback<List<ConversationModel>> callback);

    /** Takes the conversations out of the user's list. */
    void deleteConversations(List<String> conversationIds, ServiceCallback<Void> callback);

    /**
     * Answers with one card model for the single conversation named.
     */
    void getConversationCard(String conversationId, ServiceCallback<ConversationCardModel> callback);

    /**
     * Asks for the icons of several conversations in one request.
     */
    void listGroupIcons(List<String> conversationIds, ServiceCallback<List<GroupIconObject>> callback);

    void listMembers(String conversationId, Integer offset, Integer count,
            ServiceCallback<List<MemberRoleModel>> callback);

    /**
     * Takes a SendMessageModel along with the open ids, so a message goes with the membership
     * change in the same request.
     */
    void addMembers(String conversationId, List<Long> openIds, SendMessageModel message,
            ServiceCallback<Void> callback);

    /**
     * Only removeMembers takes a sync flag, and it is a boxed Boolean that may be null.
     */
    void removeMembers(String conversationId, List<Long> openIds, Boolean sync, SendMessageModel message,
            ServiceCallback<Void> callback);

    /** The group's join verification code. */
    void verifyCode(String conversationId, ServiceCallback<String> callback);

    /** Bans a member from speaking for the duration (ms); answers when the ban ends. */
    void banMember(String conversationId, Long openId, Long duration, ServiceCallback<Long> callback);

    /**
     * Reverses banMember for one open id; listBannedMembers answers with the current bans as
     * UserBanModel entries.
     */
    void unbanMember(String conversationId, Long openId, ServiceCallback<Void> callback);

    void listBannedMembers(String conversationId, ServiceCallback<List<UserBanModel>> callback);

    void updateTitle(String conversationId, String title, ServiceCallback<Void> callback);

    void updateIcon(String conversationId, String icon, ServiceCallback<Void> callback);

    /**
     * Sends the whole extension as one string-to-string map in a single call.
     */
    void updateExtension(String conversationId, Map<String, String> extension, ServiceCallback<Void> callback);

    void quitGroup(String conversationId, ServiceCallback<Void> callback);

    void disbandGroup(String conversationId, ServiceCallback<Void> callback);

    /**
     * Hands the group over to another member, named by open id.
     */
    void transferOwner(String conversationId, Long openId, ServiceCallback<Void> callback);
}
