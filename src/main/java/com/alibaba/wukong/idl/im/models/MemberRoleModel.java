/*
 * Carries one group member as the server sends it: identity and tag, role, and nick, in two small
 * nested holder types.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * IDL model: a member of a group with its role (1 owner, 2 admin, 3 member) and group nick.
 */
public class MemberRoleModel {
    public OpenIdExModel openIdEx;
    /**
     * The role is a boxed Long here, while the local MemberRole keeps a primitive long.
     */
    public Long role;
    public GroupNickModel groupNickModel;

    /** A member's open id with its tag. */
    public static class OpenIdExModel {
        public Long openId;
        public Long tag;
    }

    /** A member's nick in the group. */
    public static class GroupNickModel {
        public Long tag;
        public String groupNick;
    }
}
