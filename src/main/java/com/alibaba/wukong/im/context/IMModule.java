/*
 * Holds the single IMModule, created when the class loads, together with its five collaborators.
 * Each collaborator is made once with the instance and never replaced, so every caller of
 * getInstance shares the same caches, RPC facades and preferences. The message tasks reach the
 * message and conversation caches and RPCs through it.
 */
package com.alibaba.wukong.im.context;

import unnamed.ConversationCache;
import unnamed.ConversationRpc;
import unnamed.MessageCache;
import unnamed.MessageRpc;
import unnamed.PrefsTools;

/**
 * The IM module: its caches, its preferences and its RPC facades.
 */
public final class IMModule {
    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final IMModule INSTANCE = new IMModule();
    private final ConversationCache conversationCache = new ConversationCache();
    private final MessageCache messageCache = new MessageCache();
    private final MessageRpc messageRpc = new MessageRpc();
    private final ConversationRpc conversationRpc = new ConversationRpc();
    private final PrefsTools prefsTools = new PrefsTools();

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

    public ConversationRpc getConversationRpc() {
        return conversationRpc;
    }

    public PrefsTools getPrefsTools() {
        return prefsTools;
    }
}
