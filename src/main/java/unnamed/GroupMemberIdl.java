/*
 * Plain data model of one group member as the server sends it.
 */
package unnamed;

/**
 * IDL model: a member of a group with its group nick and role (1 owner, 2 admin, 3 member).
 */
public class GroupMemberIdl {
    public Long openId;
    public String nick;
    public Long role;
}
