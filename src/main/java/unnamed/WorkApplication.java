package unnamed;

import android.app.Application;

/**
 * The app's Application, named in the manifest: sets up what the app's parts expect at start.
 */
public class WorkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        ServiceLocator.register(MessageActionService.class, new MessageActionAcker());
        ServiceLocator.register(ChatMessageIService.class, new ChatMessageServer());
        ServiceLocator.register(TextResultService.class, new TextResultServer());
        ServiceLocator.register(UserProfileIService.class, new UserProfileServer());
    }
}
