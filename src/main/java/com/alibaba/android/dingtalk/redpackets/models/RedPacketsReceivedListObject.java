/*
 * Converts a pick-result model into the user's received count and total, or gives null when there
 * is no model.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import unnamed.BoolUtils;
import unnamed.PickResultModel;

/**
 * The red packets the user received: how many and their total amount (in cents).
 */
public class RedPacketsReceivedListObject {
    public int count;
    public long totalAmount;

    public static RedPacketsReceivedListObject fromIDL(PickResultModel model) {
        if (model == null) {
            return null;
        }
        RedPacketsReceivedListObject list = new RedPacketsReceivedListObject();
        // The boxed server values go through BoolUtils so the fields hold primitives.
        list.count = BoolUtils.toInt(model.count);
        list.totalAmount = BoolUtils.toLong(model.totalAmount);
        return list;
    }
}
