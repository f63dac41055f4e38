/*
 * Converts a server card for display, defaulting a null member count to 0.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.idl.im.models.ConversationCardModel;
import com.alibaba.wukong.idl.im.models.UserInfoModel;

/**
 * The card of a group, as shown when it is shared.
 */
public class ConversationCardImpl {
    public String mCid;
    public String mTitle;
    public int mMemberCount;
    /** Whether the signed-in user owns the group. */
    public boolean mMine;

    public static ConversationCardImpl fromConversationCardModel(ConversationCardModel model, UserInfoModel me) {
        ConversationCardImpl card = new ConversationCardImpl();
        card.mCid = model.conversationId;
        card.mTitle = model.title;
        card.mMemberCount = model.memberCount == null ? 0 : model.memberCount;
        // Compares the boxed ids by value, so ownerId 42 and me.openId 42 give true. A null
        // ownerId gives false, and me must not be null, or reading me.openId throws.
        card.mMine = model.ownerId != null && model.ownerId.equals(me.openId);
        return card;
    }
}
