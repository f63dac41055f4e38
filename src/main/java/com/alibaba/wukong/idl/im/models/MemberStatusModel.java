/*
 * One element of the list answered by listMemberStatusByMessageId.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * IDL model: a receiver of a message and its read status (0 unread, 1 read).
 */
public class MemberStatusModel {
    public Long openId;
    public Integer status;
}
