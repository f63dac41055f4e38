/*
 * A plain pair: the Parcelable to send and the Class it belongs to.
 */
package com.alibaba.android.dingtalkbase.models.dos;

import android.os.Parcelable;

/**
 * What the float dialog of the Ding home page sends: the object and its class.
 */
public class FloatDialogDo {
    public Parcelable sendMsgObject;
    public Class clazz;
}
