/*
 * Declares the server calls behind group join validation: a user applies or checks whether it
 * applied recently, and the owner then audits or clears the application. Each call answers only
 * through its callback.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.alibaba.wukong.idl.im.models.HasApplyJoinGroupRecentlyResultModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;

import unnamed.ServiceCallback;

/**
 * IM server RPC: applications to join a group and the owner's decisions on them.
 */
public interface IDLGroupValidationService {
    void applyJoinGroup(String conversationId, String reason, ServiceCallback<Void> callback);

    void hasApplyJoinGroupRecently(String conversationId,
            ServiceCallback<HasApplyJoinGroupRecentlyResultModel> callback);

    /** Accepts (with the notice to post into the group) or rejects an application. */
    void auditJoinGroupStatus(AuditJoinGroupStatusModel model, SendMessageModel message,
            ServiceCallback<Void> callback);

    /**
     * Names the application by applyId alone, with no conversation id, unlike the audit model.
     */
    void cleanJoinGroupValidationByOwner(Long applyId, ServiceCallback<Void> callback);
}
