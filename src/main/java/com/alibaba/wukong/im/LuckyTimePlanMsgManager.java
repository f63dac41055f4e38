package com.alibaba.wukong.im;

import com.alibaba.wukong.im.message.MessageImpl;

/**
 * Receives each message the user sent successfully, for the lucky-time plan.
 */
public final class LuckyTimePlanMsgManager {
    private static final LuckyTimePlanMsgManager INSTANCE = new LuckyTimePlanMsgManager();
    private volatile long lastSentMid;

    public static LuckyTimePlanMsgManager getInstance() {
        return INSTANCE;
    }

    public void receiver(MessageImpl message) {
        lastSentMid = message.messageId();
    }
}
