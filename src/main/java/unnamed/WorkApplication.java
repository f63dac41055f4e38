package unnamed;

import android.app.Application;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.idl.translate.client.TranslateIService;
import com.alibaba.wukong.idl.translate.client.TranslateServerStandIn;
import com.alibaba.wukong.im.MediaUploaderStandIn;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.SendNameAppender;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.message.MessageBuilderImpl;
import com.alibaba.wukong.im.message.SendNameAppenderImpl;

/**
 * The app's Application, named in the manifest: sets up what the app's parts expect at start.
 */
public class WorkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        Doraemon.registerArtifact("NAVIGATOR", new Navigator());
        setUpIm();
        ServiceLocator.register(MessageActionService.class, new MessageActionAcker());
        ServiceLocator.register(TextResultService.class, new TextResultServer());
        ServiceLocator.register(UserProfileIService.class, new UserProfileServer());
    }

    /** The IM module: the stand-in IM and translate servers, the SDK services, the signed-in user. */
    private static void setUpIm() {
        ImServerStandIn imServer = new ImServerStandIn();
        ServiceLocator.register(IDLMessageService.class, imServer);
        ServiceLocator.register(IDLSendService.class, imServer);
        ServiceLocator.register(ChatMessageIService.class, imServer);
        ServiceLocator.register(TranslateIService.class, new TranslateServerStandIn());
        ServiceLocator.register(MessageBuilder.class, new MessageBuilderImpl());
        ServiceLocator.register(SendNameAppender.class, new SendNameAppenderImpl());
        ServiceLocator.register(Uploader.class, new MediaUploaderStandIn());
        ConversationContext.setCurrentUser(Long.getLong("im.uid", 1001L), System.getProperty("im.nick", "me"));
    }
}
