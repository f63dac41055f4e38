/*
 * Holds a channel's id and name, with a follow status that can change and is stored as an int.
 */
package com.alibaba.android.dingtalkim.models;

/**
 * A channel asking the user to follow it, and whether the user follows it (a FollowStatus
 * ordinal).
 */
public class ChannelRequestModel {
    public enum FollowStatus {
        NONE_FOLLOW, FOLLOWING, FOLLOWED
    }

    public final long channelId;
    public final String name;
    /**
     * Compare against FollowStatus.ordinal(): 0 is NONE_FOLLOW, 1 is FOLLOWING and 2 is FOLLOWED.
     * Reordering the enum changes what stored values mean.
     */
    public int followStatus;

    public ChannelRequestModel(long channelId, String name, int followStatus) {
        this.channelId = channelId;
        this.name = name;
        this.followStatus = followStatus;
    }
}
