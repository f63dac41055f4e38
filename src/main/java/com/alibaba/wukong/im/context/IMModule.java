package com.alibaba.wukong.im.context;

import unnamed.ConversationCache;
import unnamed.MessageCache;
import unnamed.MessageRpc;

/**
 * The IM module: its caches and its message RPC facade.
 */
public final class IMModule {
    private static final IMModule INSTANCE = new IMModule();
    private final ConversationCache conversationCache = new ConversationCache();
    private final MessageCache messageCache = new MessageCache();
    private final MessageRpc messageRpc = new MessageRpc();

    private IMModule() {
    }

    public static IMModule getInstance() {
        return INSTANCE;
    }

    public ConversationCache getConversationCache() {
        return conversationCache;
    }

    public MessageCache getMessageCache() {
        return messageCache;
    }

    public MessageRpc getMessageRpc() {
        return messageRpc;
    }
}
