package com.alibaba.alimei.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the mail SDK's mail address: the address and the name shown for it.
 */
public class AddressModel implements Parcelable {
    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            return new AddressModel(source.readString(), source.readString());
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    public String address;
    public String alias;

    public AddressModel(String address, String alias) {
        this.address = address;
        this.alias = alias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(alias);
    }
}
