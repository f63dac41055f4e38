/*
 * A Parcelable mail record; CREATOR rebuilds what writeToParcel wrote, field by field, in one
 * fixed order.
 */
package com.alibaba.android.dingtalkbase.models.dos.mail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mail as the app's other parts show it (a chat card, a Ding): sender, title, start of the body,
 * date and attachment count.
 */
public class MailDo implements Parcelable {
    public static final Creator<MailDo> CREATOR = new Creator<MailDo>() {
        @Override
        public MailDo createFromParcel(Parcel source) {
            // Reads six strings, then the long date, then the int count, in the exact order
            // writeToParcel writes them; moving or adding a field on one side only shifts every
            // later read.
            MailDo mail = new MailDo();
            mail.mailId = source.readString();
            mail.mailAuthor = source.readString();
            mail.mailAddress = source.readString();
            mail.mailContent = source.readString();
            mail.mailMessageID = source.readString();
            mail.mailTitle = source.readString();
            mail.mailDate = source.readLong();
            mail.mailFileCount = source.readInt();
            return mail;
        }

        @Override
        public MailDo[] newArray(int size) {
            return new MailDo[size];
        }
    };

    public String mailId;
    public String mailAuthor;
    public String mailAddress;
    public String mailContent;
    public String mailMessageID;
    public String mailTitle;
    public long mailDate;
    public int mailFileCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: mailId, mailAuthor, mailAddress, mailContent,
        // mailMessageID, mailTitle, mailDate, mailFileCount.
        dest.writeString(mailId);
        dest.writeString(mailAuthor);
        dest.writeString(mailAddress);
        dest.writeString(mailContent);
        dest.writeString(mailMessageID);
        dest.writeString(mailTitle);
        dest.writeLong(mailDate);
        dest.writeInt(mailFileCount);
    }
}
