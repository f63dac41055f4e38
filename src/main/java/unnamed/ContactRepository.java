/*
 * Wraps the bot service for group robots. Each public method builds an IDL profile where one is
 * needed and passes a ServiceCallback from notifying. On success the result goes to a converter
 * made for that call, which holds the caller's callback; on failure an ExceptionNotifyTask is
 * posted to the main thread.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.BotProfileModelObject;

/**
 * The contact repository: the robots of groups; it reports a failed contact call to its caller
 * on the main thread.
 */
public class ContactRepository {
    private static BotIService bots() {
        return ServiceLocator.getService(BotIService.class);
    }

    /**
     * Shared by add and update; botId is set only for an update.
     */
    private static BotProfileIdl profile(String name, String icon, String region) {
        BotProfileIdl profile = new BotProfileIdl();
        profile.name = name;
        profile.icon = icon;
        profile.region = region;
        return profile;
    }

    void notifyException(DataCallback<?> listener, String code, String reason) {
        // Posted rather than called directly, so the listener hears of errors on the main thread
        // whatever thread the service replied on.
        MainThreadHandler.getInstance().post(new ExceptionNotifyTask(this, listener, code, reason));
    }

    /** The converter's answer; an error goes through notifyException. */
    private <S> ServiceCallback<S> notifying(AsyncConverter<S, ?> converter, DataCallback<?> callback) {
        // The success result goes to the converter unchanged, on whichever thread the service
        // calls back.
        return new ServiceCallback<S>() {
            @Override
            public void onSuccess(S result) {
                converter.onSuccess(result);
            }

            @Override
            public void onException(String code, String reason) {
                notifyException(callback, code, reason);
            }
        };
    }

    public void getBotProfile(long botId, DataCallback<BotProfileModelObject> callback) {
        bots().getBotProfile(botId, notifying(new ContactRepositoryBotProfileConverter(this, callback), callback));
    }

    /** Adds a robot to the group; the callback gets the new robot's id. */
    public void addBot(String conversationId, String name, String icon, String region, DataCallback<String> callback) {
        bots().addBot(conversationId, profile(name, icon, region), notifying(new AddBotConverter(this, callback), callback));
    }

    public void updateBotProfile(long botId, String name, String icon, String region, DataCallback<Void> callback) {
        BotProfileIdl profile = profile(name, icon, region);
        // The id picks which robot the service updates; the other fields carry the new values.
        profile.botId = botId;
        bots().updateBotProfile(profile, notifying(new UpdateBotProfileConverter(this, callback), callback));
    }

    public void removeBot(String conversationId, long botId, DataCallback<Void> callback) {
        bots().removeBot(conversationId, botId, notifying(new RemoveBotConverter(this, callback), callback));
    }
}
