/*
 * Local form of a group member: the id, tag and role are primitives, so unset values read as 0
 * rather than null, and the nick is held as a GroupNickObject.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.GroupNickObject;

/**
 * A member of a group with its role (1 owner, 2 admin, 3 member) and group nick.
 */
public class MemberRole {
    public long mOpenId;
    public long mTag;
    public long mRole;
    public GroupNickObject mGroupNickObject;
}
