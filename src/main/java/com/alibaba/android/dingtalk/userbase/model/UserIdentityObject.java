package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as the pickers hand it on (in intents and broadcasts): uid, nick and avatar.
 */
public class UserIdentityObject implements Parcelable {
    public static final Creator<UserIdentityObject> CREATOR = new Creator<UserIdentityObject>() {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            UserIdentityObject identity = new UserIdentityObject();
            identity.uid = in.readLong();
            identity.nick = in.readString();
            identity.avatarMediaId = in.readString();
            return identity;
        }

        @Override
        public UserIdentityObject[] newArray(int size) {
            return new UserIdentityObject[size];
        }
    };

    public long uid;
    public String nick;
    public String avatarMediaId;

    public static UserIdentityObject getUserIdentityObject(UserProfileObject profile) {
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = profile.uid;
        identity.nick = profile.nick;
        identity.avatarMediaId = profile.avatarMediaId;
        return identity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(uid);
        out.writeString(nick);
        out.writeString(avatarMediaId);
    }
}
