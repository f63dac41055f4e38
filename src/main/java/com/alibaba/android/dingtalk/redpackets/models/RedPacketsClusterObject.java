/*
 * Copies a flow record's header fields into a plain object, converting the boxed server numbers
 * through BoolUtils.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import unnamed.BoolUtils;
import unnamed.FlowRecord;

/**
 * A red-packet cluster: its greeting, total amount (in cents), number of packets and status.
 */
public class RedPacketsClusterObject {
    public String title;
    public long amount;
    public int count;
    /**
     * Kept as the server's raw integer; no named states are defined for it here.
     */
    public int status;

    public static RedPacketsClusterObject fromIDL(FlowRecord header) {
        // A null header gives null, not an object with default fields.
        if (header == null) {
            return null;
        }
        RedPacketsClusterObject cluster = new RedPacketsClusterObject();
        cluster.title = header.title;
        cluster.amount = BoolUtils.toLong(header.amount);
        cluster.count = BoolUtils.toInt(header.count);
        cluster.status = BoolUtils.toInt(header.status);
        return cluster;
    }
}
