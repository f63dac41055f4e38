/*
 * A Serializable record; the no-argument constructor leaves uid at 0 and both strings null, and
 * the other constructor sets all three fields.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/**
 * A user's profile: the uid, the nick and the avatar's media id.
 */
public class UserProfileObject implements Serializable {
    public long uid;
    public String nick;
    public String avatarMediaId;

    public UserProfileObject() {
    }

    public UserProfileObject(long uid, String nick, String avatarMediaId) {
        this.uid = uid;
        this.nick = nick;
        this.avatarMediaId = avatarMediaId;
    }
}
