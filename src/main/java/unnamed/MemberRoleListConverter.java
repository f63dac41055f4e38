/*
 * Handles one page of member-role results for a conversation. Its own onSuccess builds the role
 * list and the group nicks, so it does not go through the conversion hook. Each valid model
 * becomes a role, and its group nick is attached when present. A full first page is cached. Group
 * nicks are then saved locally, the roles are delivered to the result callback, and the total time
 * is recorded. Failures record statistics after the base handling.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.MemberRole;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MemberRoleListConverter extends ResultConverter {
    final ConversationRpc conversationRpc;
    /**
     * Used to label each group nick and as the cache key.
     */
    final String conversationId;
    /**
     * The page start; with count, it decides whether the page is cached.
     */
    final int offset;
    final int count;
    /**
     * Receives the built role list; this is separate from the callback given to the base class.
     */
    final Callback resultCallback;

    MemberRoleListConverter(ConversationRpc conversationRpc, Callback callback, String conversationId, int offset, int count, Callback resultCallback) {
        super(callback);
        this.conversationRpc = conversationRpc;
        this.conversationId = conversationId;
        this.offset = offset;
        this.count = count;
        this.resultCallback = resultCallback;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * The overridden onSuccess below builds its result directly and does not call this method.
     */
    @Override
    public final Object convertDo(Object result) {
        return null;
    }

    @Override
    public final void onSuccess(Object result) {
        List models = ((List)result);
        RpcStatistics.recordSuccess(this.getUrl());
        ArrayList roles = new ArrayList();
        ArrayList groupNicks = new ArrayList();
        // A null or empty list skips both the loop and the cache, but the local group nick update
        // and the delivery below still run, with empty lists.
        if(models != null && !models.isEmpty()) {
            Iterator iterator = models.iterator();
            while(iterator.hasNext()) {
                Object model = iterator.next();
                String conversationId = this.conversationId;
                MemberRole role = null;
                // A null entry, or one with no openIdEx, produces no role and is silently dropped.
                if((((MemberRoleModel)model)) != null && (((MemberRoleModel)model)).openIdEx != null) {
                    role = new MemberRole();
                    role.mOpenId = LongParser.unbox((((MemberRoleModel)model)).openIdEx.openId);
                    role.mTag = LongParser.unbox((((MemberRoleModel)model)).openIdEx.tag);
                    role.mRole = LongParser.unbox((((MemberRoleModel)model)).role);
                    // A member without group nick data gets a role and no group nick.
                    if ((((MemberRoleModel)model)).groupNickModel != null) {
                        GroupNickObject groupNick = new GroupNickObject();
                        groupNick.setConversationId(conversationId);
                        // The open id comes from openIdEx rather than from the group nick model,
                        // so the nick is keyed by the member's own id.
                        groupNick.setOpenId((((MemberRoleModel)model)).openIdEx.openId);
                        groupNick.setTag((((MemberRoleModel)model)).groupNickModel.tag);
                        groupNick.setGroupNick((((MemberRoleModel)model)).groupNickModel.groupNick);
                        role.mGroupNickObject = groupNick;
                    }
                }

                if(role != null) {
                    roles.add(role);
                    if(role.mGroupNickObject != null) {
                        groupNicks.add(role.mGroupNickObject);
                    }
                }
            }

            // Only a first page asked with a count of at least 3000 is cached. For example, offset
            // 0 with count 3000 caches, while offset 0 with count 2999, or offset 100 with count
            // 5000, does not.
            if(this.offset == 0 && this.count >= 3000) {
                IMModule.getInstance().getConversationCache().cacheMembers(this.conversationId, roles);
            }
        }

        GroupNickManager.getInstance().updateLocalGroupNicks(groupNicks, null, false);
        // Delivery happens after the local nicks are updated, so receivers see the roles after
        // their group nicks have been stored.
        MemberRoleHelper.deliverMembers(roles, true, this.resultCallback);

        RpcStatistics.recordTime("ListMember", "totalTime");
    }

    @Override
    public final void onException(String code, String reason) {
        super.onException(code, reason);
        RpcStatistics.recordFailure(this.getUrl(), code, "");
    }
}
