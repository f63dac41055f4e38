/*
 * Turns a member from the IDL model into this view record; missing boxed ids and roles become 0.
 */
package com.alibaba.android.dingtalk.userbase.model;

import unnamed.GroupMemberIdl;

/**
 * A member of a group as the member list shows it: role 1 owner, 2 admin, 3 member.
 */
public class GroupMembersViewObject {
    public long openId;
    public String groupNick;
    public long role;

    public static GroupMembersViewObject fromIDLModel(GroupMemberIdl idl) {
        GroupMembersViewObject member = new GroupMembersViewObject();
        member.openId = idl.openId == null ? 0 : idl.openId;
        member.groupNick = idl.nick;
        // A null role gives 0, which is none of owner, admin or member.
        member.role = idl.role == null ? 0 : idl.role;
        return member;
    }
}
