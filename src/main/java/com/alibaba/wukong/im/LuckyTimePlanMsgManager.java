/*
 * Exposes one instance through getInstance, so every sender reports to the same object.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.message.MessageImpl;

/**
 * Receives each message the user sent successfully, for the lucky-time plan.
 */
public final class LuckyTimePlanMsgManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final LuckyTimePlanMsgManager INSTANCE = new LuckyTimePlanMsgManager();

    public static LuckyTimePlanMsgManager getInstance() {
        return INSTANCE;
    }

    /** The plan keeps nothing the app reads back. */
    public void receiver(MessageImpl message) {
    }
}
