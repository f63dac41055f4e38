/*
 * Optionally sorts the given member list in place by ascending mRole, then passes that same list
 * to the callback as a success.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.conversation.MemberRole;

import java.util.Comparator;
import java.util.List;

/**
 * Hands a group's members to the caller, ordered by role (owner, admins, members) when asked.
 */
public final class MemberRoleHelper {
    private MemberRoleHelper() {
    }

    public static void deliverMembers(List<MemberRole> members, boolean byRole, Callback callback) {
        if (byRole) {
            // List.sort is stable, so members with equal roles keep their order.
            members.sort(Comparator.comparingLong(m -> m.mRole));
        }
        CallbackUtils.onSuccess(callback, members);
    }
}
