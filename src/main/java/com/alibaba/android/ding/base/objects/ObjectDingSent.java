/*
 * Extends the in-memory ding with the sent-side count of unconfirmed receivers, built from either
 * a server model or a send message.
 */
package com.alibaba.android.ding.base.objects;

import unnamed.BoolUtils;
import unnamed.ConversationContext;
import unnamed.DingModel;
import unnamed.DingSendMessage;

/**
 * A ding the user sent, with how many of its receivers have not confirmed it.
 */
public class ObjectDingSent extends ObjectDing {
    public int seqId;
    private int unconfirmedCount;

    public ObjectDingSent(DingModel model) {
        super(model);
        unconfirmedCount = BoolUtils.toInt(model.unconfirmedCount);
    }

    public ObjectDingSent(DingSendMessage message) {
        // A message without a model still yields an object, built from an empty model.
        this(message.dingModel == null ? new DingModel() : message.dingModel);
    }

    /** The sender sent the ding to themselves too. */
    public boolean isAlsoReceiver() {
        // Looks for the current user in the receiver list; false when there is no list.
        return receivers != null && receivers.contains(ConversationContext.currentUserId());
    }

    /** A ding with its server time goes into the sent list by that time, not at the top. */
    public boolean needsSort() {
        // Example: a ding still sending, whose createdAt is 0, gives false.
        return createdAt > 0;
    }

    public int getUnconfirmedCount() {
        return unconfirmedCount;
    }

    public void setUnconfirmedCount(int unconfirmedCount) {
        this.unconfirmedCount = unconfirmedCount;
    }
}
