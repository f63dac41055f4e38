/*
 * Holds one cached conversation, built either from the server model or directly from an id and a
 * member count, and answers the Conversation reads from its fields. Conversion fills defaults for
 * absent boxed values and links the latest message back to this conversation.
 * updateExtensionByKeys writes a merged copy of the extension to the field and to the conversation
 * cache, then sends only the keys passed in to the server.
 */
package com.alibaba.wukong.im.conversation;

import android.text.TextUtils;

import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.UserInfoModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.HashMap;
import java.util.Map;

import unnamed.MessageHelper;

/**
 * A conversation held in the conversation cache. A child conversation has a parent conversation
 * ({@link #mParentId}); a parent only groups its children.
 */
public class ConversationImpl implements Conversation {
    public String mCid;
    public int mTotalMembers;
    /**
     * Volatile, so a message set on one thread is seen by readers on another; transient, so
     * serializing the conversation leaves it out.
     */
    public transient volatile Message mLatestMessage;
    /**
     * Volatile, and updateExtensionByKeys replaces it whole rather than editing it, so a reader
     * sees either the old map or the new one.
     */
    public volatile Map<String, String> mExtras;
    public String mTitle;
    public int mType;
    public String mParentId;
    public boolean mIsParent;
    public boolean mIsDeleted;
    /** The owner as far as this client knows (0: not known). */
    public long mOwnerId;
    /** Local only: the unsent text and the local flag bits. */
    public String mDraftText;
    public int mFlag;

    public ConversationImpl(String cid, int totalMembers) {
        this.mCid = cid;
        this.mTotalMembers = totalMembers;
    }

    /** The server's conversation as the signed-in user {@code me} sees it. */
    public static ConversationImpl fromConversationModel(ConversationModel model, UserInfoModel me) {
        ConversationImpl conversation = new ConversationImpl(model.conversationId,
                model.memberCount == null ? 0 : model.memberCount);
        conversation.mTitle = model.title;
        conversation.mType = model.type == null ? 0 : model.type;
        conversation.mParentId = model.parentId;
        conversation.mIsParent = Boolean.TRUE.equals(model.parent);
        conversation.mIsDeleted = Boolean.TRUE.equals(model.deleted);
        // Ownership is known only for the signed-in user: owner true with a non-null id gives that
        // id, and otherwise mOwnerId stays 0.
        if (Boolean.TRUE.equals(model.owner) && me.openId != null) {
            conversation.mOwnerId = me.openId;
        }
        // The server's map is kept as is, not copied, and may be null.
        conversation.mExtras = model.extension;
        if (model.lastMessage != null) {
            MessageImpl message = MessageHelper.fromModel(model.lastMessage);
            // Back-links the message so the message tasks can read the conversation id and the
            // latest message from it.
            message.mConversation = conversation;
            conversation.mLatestMessage = message;
        }
        return conversation;
    }

    public static boolean isChildConversation(ConversationImpl conversation) {
        // A null or empty parent id means a top-level conversation; the conversation passed in
        // must not be null.
        return !TextUtils.isEmpty(conversation.mParentId);
    }

    @Override
    public String conversationId() {
        return mCid;
    }

    public int totalMembers() {
        return mTotalMembers;
    }

    @Override
    public Message latestMessage() {
        return mLatestMessage;
    }

    @Override
    public int type() {
        return mType;
    }

    @Override
    public String title() {
        return mTitle;
    }

    public boolean isParent() {
        return mIsParent;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    @Override
    public Map<String, String> extension() {
        return mExtras;
    }

    @Override
    public void updateExtensionByKeys(Map<String, String> extension) {
        // Copies before merging, so the map already published in mExtras is never changed in
        // place; {a:1} merged with {a:2,b:3} gives {a:2,b:3}.
        Map<String, String> extras = mExtras == null ? new HashMap<>() : new HashMap<>(mExtras);
        // A null argument makes putAll throw. Values are stored as given, so unlike local extras,
        // an empty value does not remove its key.
        extras.putAll(extension);
        mExtras = extras;
        // The cache gets the full merged map, while the server call gets only the keys passed in;
        // no callback is given, so this method does not learn the outcome of that call.
        IMModule.getInstance().getConversationCache().updateExtras(mCid, extras);
        IMModule.getInstance().getConversationRpc().updateExtension(mCid, extension, null);
    }
}
