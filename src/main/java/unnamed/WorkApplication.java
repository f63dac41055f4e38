package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.request.HttpRequest;
import com.alibaba.lightapp.runtime.idl.ATBeaconIService;
import com.alibaba.lightapp.runtime.idl.BeaconServer;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.IDLGroupValidationService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.client.ImServerStandIn;
import com.alibaba.wukong.idl.translate.client.TranslateIService;
import com.alibaba.wukong.idl.translate.client.TranslateServerStandIn;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.MediaUploaderStandIn;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.SendNameAppender;
import com.alibaba.wukong.im.Uploader;
import com.alibaba.wukong.im.message.MessageBuilderImpl;
import com.alibaba.wukong.im.message.SendNameAppenderImpl;
import com.alibaba.wukong.sync.SyncEngine;
import com.google.gson.Gson;

import java.util.Properties;

/**
 * The app's Application, named in the manifest: sets up what the app's parts expect at start.
 */
public class WorkApplication extends Application {
    static final long DEFERRED_START_MS = 3000;
    private final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        Doraemon.registerArtifact("NAVIGATOR", new Navigator());
        Doraemon.registerArtifact("REQUEST", new HttpRequest());
        Doraemon.registerArtifact("THREAD", new com.alibaba.doraemon.threadpool.Thread());
        Doraemon.registerArtifact("EVENTBUTLER", new EventButler());
        CrashReporter.getInstance().init(this, new Properties());
        ServiceLocator.register(ATBeaconIService.class, BeaconServer.getInstance());
        setUpIm();
        ServiceLocator.register(MessageActionService.class, new MessageActionAcker());
        ServiceLocator.register(TextResultService.class, new TextResultServer());
        ServiceLocator.register(UserProfileIService.class, new UserProfileServer());
        ServiceLocator.register(MailServer.class, new MailServer());
        ServiceLocator.register(AccountManager2.class, new AccountManager2());
        ServiceLocator.register(MailIService.class, new MailBindServer());
        Doraemon.registerArtifact("STATISTICS", new Statistics());
        AccountIdUtil.init();
        // crash logs left by earlier runs go to the server, and beacon check-in starts on a BLE
        // device, once the start is over
        new StartupController(DEFERRED_START_MS, () -> {
            CrashReporter.getInstance().sendStoredReports();
            if (LightBeaconManager.checkAvailability()) {
                LightBeaconManager.getInstance();
            }
        }).start();
        NativeLibLoader.loadLibraries();
    }

    /**
     * The IM module: the stand-in IM, translate, work box, weather robot and cloud space servers,
     * the SDK services, the
     * signed-in user, the sync channel with the conversation recovery listener.
     */
    private static void setUpIm() {
        ImServerStandIn imServer = new ImServerStandIn();
        ServiceLocator.register(IDLMessageService.class, imServer);
        ServiceLocator.register(IDLSendService.class, imServer);
        ServiceLocator.register(ChatMessageIService.class, imServer);
        ServiceLocator.register(IDLConversationService.class, imServer);
        ServiceLocator.register(IDLGroupValidationService.class, imServer);
        ServiceLocator.register(GroupIService.class, imServer);
        ServiceLocator.register(BotIService.class, imServer);
        ServiceLocator.register(OneBoxIService.class, new OneBoxServer());
        ServiceLocator.register(WeatherBotIService.class, new WeatherBotServer("cn_330000_330100", "cn_110000_110100"));
        ServiceLocator.register(CSpaceIService.class, new CSpaceServer());
        ServiceLocator.register(ConversationService.class, ConversationServiceImpl.getInstance());
        ServiceLocator.register(TranslateIService.class, new TranslateServerStandIn());
        ServiceLocator.register(MessageBuilder.class, new MessageBuilderImpl());
        ServiceLocator.register(SendNameAppender.class, new SendNameAppenderImpl());
        ServiceLocator.register(Uploader.class, new MediaUploaderStandIn());
        ConversationContext.setCurrentUser(Long.getLong("im.uid", 1001L), System.getProperty("im.nick", "me"));
        SyncEngine.start().registerEventListener(new CacheResultListener());
    }

    public Gson getGson() {
        return gson;
    }

    /** The user agent of the app's own HTTP requests. */
    public String getWKUserAgent() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "0";
        }
        return "Work/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
