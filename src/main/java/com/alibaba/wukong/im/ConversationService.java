/*
 * Declares the app's asynchronous conversation operations: reading and deleting conversations,
 * group lookups and membership, and the join-application flow from applying to the owner's accept,
 * reject or clear. Every method takes its Callback first and answers only through it.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.Map;

/**
 * The IM SDK's conversation service ({@code IMEngine.getIMService(ConversationService.class)}).
 */
public interface ConversationService {
    /** The conversation, with its parent loaded into the cache. */
    void getConversation(Callback<Conversation> callback, String conversationId);

    /** The latest conversations (parents left out, their missing parents loaded into the cache). */
    void listConversations(Callback<List<Conversation>> callback, int count);

    /**
     * Varargs, so one call can delete any number of conversations by id.
     */
    void deleteConversations(Callback<Void> callback, String... conversationIds);

    /** The groups the signed-in user owns. */
    void listOwnGroups(Callback<List<Conversation>> callback, int count);

    /** Group icons by conversation id. */
    void getGroupIcons(Callback<Map<String, String>> callback, List<String> conversationIds);

    /** Removes members; the system message tells the group. */
    void removeMembers(Callback<Void> callback, Message message, String conversationId, List<Long> openIds);

    /** The group's join verification code. */
    void verifyCode(Callback<String> callback, String conversationId);

    /**
     * Sends the reason text with the application; a successful call answers no value.
     */
    void applyJoinGroup(Callback<Void> callback, String conversationId, String reason);

    void hasApplyJoinGroupRecently(Callback<Boolean> callback, String conversationId);

    /** Accepts a join application; the notice is posted into the group. */
    void acceptJoinGroup(Callback<Void> callback, String conversationId, long applyId, Message notice);

    /**
     * Unlike acceptJoinGroup, it takes no notice message, so nothing is posted into the group.
     */
    void rejectJoinGroup(Callback<Void> callback, String conversationId, long applyId);

    /** The owner clears a join application. */
    void cleanJoinValidation(Callback<Void> callback, long applyId);
}
