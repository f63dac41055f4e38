/*
 * Copies a robot's IDL record into a plain object for the UI, one field at a time.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.BotProfileIdl;

/**
 * A robot of a group, as the app shows it.
 */
public class BotProfileModelObject {
    public long botId;
    public String conversationId;
    public String name;
    public String icon;
    public String region;

    /** The robot of the IDL model; null for none. */
    public static BotProfileModelObject fromIdl(BotProfileIdl idl) {
        if (idl == null) {
            return null;
        }
        BotProfileModelObject bot = new BotProfileModelObject();
        // The IDL id is a boxed Long that may be absent. An absent id becomes 0, so unboxing never
        // throws.
        bot.botId = idl.botId == null ? 0 : idl.botId;
        bot.conversationId = idl.conversationId;
        bot.name = idl.name;
        bot.icon = idl.icon;
        bot.region = idl.region;
        return bot;
    }
}
