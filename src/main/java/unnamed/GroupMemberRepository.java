/*
 * Forwards each group member request to GroupIService, which it looks up again on every call. It
 * wraps the caller's DataCallback in a converter that turns the service's answer into the form the
 * caller gets.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.GroupMembersViewObject;

import java.util.List;

/**
 * The group member repository: a group's members, nicks, invitation and admins.
 */
public class GroupMemberRepository {
    private static GroupIService groups() {
        return ServiceLocator.getService(GroupIService.class);
    }

    /** The members; the callback gets null for none. */
    public void listGroupMembers(String conversationId, DataCallback<List<GroupMembersViewObject>> callback) {
        // The converter turns the IDL member list into view objects for the callback.
        groups().listGroupMembers(conversationId, new GroupMemberRepositoryListConverter(this, callback));
    }

    public void getGroupNick(String conversationId, long openId, DataCallback<String> callback) {
        // The long open id is boxed to the Long that the service takes.
        groups().getGroupNick(conversationId, openId, new GroupNickConverter(this, callback));
    }

    /** Sets the signed-in user's nick in the group; the callback gets the nick saved. */
    public void updateGroupNick(String conversationId, String nick, DataCallback<String> callback) {
        groups().updateGroupNick(conversationId, nick, new UpdateGroupNickConverter(this, callback));
    }

    public void getInviteUrl(String conversationId, DataCallback<String> callback) {
        groups().getInviteUrl(conversationId, new InviteUrlConverter(this, callback));
    }

    public void addAdmins(String conversationId, List<Long> openIds, DataCallback<Void> callback) {
        // Both admin calls pass the open id list on unchanged, and success carries no data.
        groups().addAdmins(conversationId, openIds, new AddAdminsConverter(this, callback));
    }

    public void removeAdmins(String conversationId, List<Long> openIds, DataCallback<Void> callback) {
        groups().removeAdmins(conversationId, openIds, new RemoveAdminsConverter(this, callback));
    }
}
