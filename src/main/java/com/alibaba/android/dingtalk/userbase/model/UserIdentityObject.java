/*
 * A Parcelable identity record: CREATOR and writeToParcel pass the four fields through a Parcel,
 * and getUserIdentityObject builds one from a profile.
 */
package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who a user is, as other screens are handed it (in intents and broadcasts): id, mobile number,
 * name and avatar media id.
 */
public class UserIdentityObject implements Parcelable {
    public static final Creator<UserIdentityObject> CREATOR = new Creator<UserIdentityObject>() {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            // Reads the fields in exactly the order writeToParcel writes them: uid, mobile,
            // displayName, mediaId. A field added on one side must be added at the same place on
            // the other.
            UserIdentityObject identity = new UserIdentityObject();
            identity.uid = in.readLong();
            identity.mobile = in.readString();
            identity.displayName = in.readString();
            identity.mediaId = in.readString();
            return identity;
        }

        @Override
        public UserIdentityObject[] newArray(int size) {
            return new UserIdentityObject[size];
        }
    };

    public long uid;
    public String mobile;
    public String displayName;
    public String mediaId;

    public static UserIdentityObject getUserIdentityObject(UserProfileObject profile) {
        // A profile has no mobile number, so mobile stays null; nick becomes displayName.
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = profile.uid;
        identity.displayName = profile.nick;
        identity.mediaId = profile.avatarMediaId;
        return identity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(uid);
        out.writeString(mobile);
        out.writeString(displayName);
        out.writeString(mediaId);
    }
}
