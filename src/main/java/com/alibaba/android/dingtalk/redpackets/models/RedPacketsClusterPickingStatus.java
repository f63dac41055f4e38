/*
 * Converts a picking-status model into a plain object holding a finished flag and the picked count
 * and amount.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import unnamed.BoolUtils;
import unnamed.PickingStatusModel;

/**
 * How far a red-packet cluster is picked, and the user's share of it.
 */
public class RedPacketsClusterPickingStatus {
    public boolean finished;
    public int pickedCount;
    public long pickedAmount;

    public static RedPacketsClusterPickingStatus fromIDL(PickingStatusModel model) {
        // A null model gives null, not an unfinished status.
        if (model == null) {
            return null;
        }
        RedPacketsClusterPickingStatus status = new RedPacketsClusterPickingStatus();
        // Only status code 1 means finished. Any other code, for example 0 or 2, reads as not
        // finished.
        status.finished = BoolUtils.toInt(model.status) == 1;
        status.pickedCount = BoolUtils.toInt(model.pickedCount);
        status.pickedAmount = BoolUtils.toLong(model.pickedAmount);
        return status;
    }
}
