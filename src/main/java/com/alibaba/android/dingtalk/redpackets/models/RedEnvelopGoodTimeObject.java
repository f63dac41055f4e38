/*
 * Converts a timed-token record from the server into a plain pair of time and token for the
 * red-packet screens.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import unnamed.BoolUtils;
import unnamed.IdlTimedTokenRecord;

/**
 * The next lucky time for red packets, with the token that opens it.
 */
public class RedEnvelopGoodTimeObject {
    public long time;
    public String token;

    public static RedEnvelopGoodTimeObject fromIDL(IdlTimedTokenRecord record) {
        // A null record gives null rather than an object with zero time, so callers must check for
        // null.
        if (record == null) {
            return null;
        }
        RedEnvelopGoodTimeObject goodTime = new RedEnvelopGoodTimeObject();
        goodTime.time = BoolUtils.toLong(record.timestamp);
        goodTime.token = record.token;
        return goodTime;
    }
}
