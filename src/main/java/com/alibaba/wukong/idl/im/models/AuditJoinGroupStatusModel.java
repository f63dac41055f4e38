/*
 * Carries the decision that auditJoinGroupStatus sends, naming the application by conversation and
 * applyId.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * IDL model: the owner's decision on a join application; status 1 accepts, 2 rejects.
 */
public class AuditJoinGroupStatusModel {
    public String conversationId;
    public Long applyId;
    public Integer status;
}
