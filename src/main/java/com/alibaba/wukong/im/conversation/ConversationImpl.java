package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.Map;

/**
 * A conversation held in the conversation cache.
 */
public class ConversationImpl implements Conversation {
    public String mCid;
    public int mTotalMembers;
    public volatile Message mLatestMessage;
    public volatile Map<String, String> mExtras;

    public ConversationImpl(String cid, int totalMembers) {
        this.mCid = cid;
        this.mTotalMembers = totalMembers;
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
}
