/*
 * Declares message-level server calls: read tracking for a sent message, recall, member tags,
 * extension updates and batch deletion. Each returns through a ServiceCallback, with Void where
 * nothing comes back.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.MemberStatusModel;

import java.util.List;
import java.util.Map;

import unnamed.ServiceCallback;

/**
 * IM server RPC: operations on sent messages.
 */
public interface IDLMessageService {
    void listUnreadMembers(long messageId, ServiceCallback<List<Long>> callback);

    void listMemberStatusByMessageId(Long openId, long messageId, ServiceCallback<List<MemberStatusModel>> callback);

    void recallMessage(Long messageId, ServiceCallback<Void> callback);

    void updateMemberTag(List<Long> openIds, long messageId, long tag, ServiceCallback<Void> callback);

    void updateExtension(long messageId, Map<String, String> extension, ServiceCallback<Void> callback);

    /**
     * Takes a list, so one request can delete several messages.
     */
    void deleteMessages(List<Long> messageIds, ServiceCallback<Void> callback);
}
