/*
 * Robot RPCs of the IM server; each method gives its answer through the ServiceCallback, not a
 * return value.
 */
package unnamed;

/**
 * IM server RPC: the robots of groups.
 */
public interface BotIService {
    void getBotProfile(Long botId, ServiceCallback<BotProfileIdl> callback);

    /** Adds a robot to the group; answers with the new robot's id. */
    void addBot(String conversationId, BotProfileIdl profile, ServiceCallback<String> callback);

    /**
     * A Void answer carries no data, so onSuccess alone signals completion.
     */
    void updateBotProfile(BotProfileIdl profile, ServiceCallback<Void> callback);

    void removeBot(String conversationId, Long botId, ServiceCallback<Void> callback);
}
