/*
 * Extends the in-memory ding with a received ding's confirmation state, taken from a push payload
 * when the object is built from one.
 */
package com.alibaba.android.ding.base.objects;

import unnamed.BoolUtils;
import unnamed.DingModel;
import unnamed.DingPayload;

/**
 * A ding the user received.
 */
public class ObjectDingReceived extends ObjectDing {
    /** The user's confirmation of a received ding, as the server numbers it. */
    public enum ConfirmationStatus {
        Unconfirmed, Confirmed, ConfirmedFromPhoneCall;

        public static ConfirmationStatus valueOf(int value) {
            // 1 gives Confirmed, 2 gives ConfirmedFromPhoneCall, and any other code gives
            // Unconfirmed.
            return value > 0 && value < values().length ? values()[value] : Unconfirmed;
        }
    }

    public int seqId;

    public ObjectDingReceived(DingModel model) {
        // Built from a bare model, confirmation keeps the Unconfirmed default.
        super(model);
    }

    public ObjectDingReceived(DingPayload payload) {
        super(payload.dingModel);
        setConfirmationStatus(ConfirmationStatus.valueOf(BoolUtils.toInt(payload.confirmStatus)));
    }
}
