/*
 * Runs the app's start-up in onCreate. First come the app context, the Doraemon artifacts and
 * crash reporting. Then the IM, conference, share and ding, contact and mail services are
 * registered in ServiceLocator, followed by account setup, a delayed start-up task and the native
 * libraries. Screens such as WorkBoxController fetch these services by interface from
 * ServiceLocator, so each must be registered here before any screen asks for it. The class also
 * answers whether a user is signed in, shares one Gson, and builds the HTTP user agent.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.android.dingtalkim.models.idl.service.ImgResIService;
import com.alibaba.dingtalk.share.ShareReverseInterfaceImpl;
import com.alibaba.dingtalk.sharebase.ShareReverseInterface;
import com.alibaba.android.teleconf.sdk.idl.service.CloudContactIService;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.android.user.idl.services.ConcernIService;
import com.alibaba.android.user.idl.services.FrequentIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.request.HttpRequest;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.lightapp.runtime.idl.ATBeaconIService;
import com.alibaba.lightapp.runtime.idl.BeaconServer;
import com.alibaba.laiwang.tide.share.business.excutor.ShareToManager;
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
import com.selrovel.idl.client.push.PushChannel;

import java.util.Properties;
import java.util.function.Supplier;

/**
 * The app's Application, named in the manifest: sets up what the app's parts expect at start.
 */
public class WorkApplication extends Application {
    /**
     * Passed to StartupController with the deferred task; 3000 ms is three seconds.
     */
    static final long DEFERRED_START_MS = 3000;
    /**
     * One Gson for the whole process, handed out by getGson.
     */
    private final Gson gson = new Gson();

    @Override
    public void onCreate() {
        // super.onCreate comes first, as Application requires. AppContext is set right after
        // because later code reads the application from it, as VideoFloatingShowRunnable does.
        super.onCreate();
        AppContext.getInstance().init(this);
        Doraemon.registerArtifact("NAVIGATOR", new Navigator());
        // Registered as a Supplier rather than one HttpRequest, so each use of HttpRequest::new
        // makes a new request object.
        Doraemon.registerArtifact("REQUEST", (Supplier<HttpRequest>) HttpRequest::new);
        Doraemon.registerArtifact("THREAD", new com.alibaba.doraemon.threadpool.Thread());
        Doraemon.registerArtifact("EVENTBUTLER", new EventButler());
        Doraemon.registerArtifact("IMAGE", new com.alibaba.doraemon.image.ImageMagicianStandIn());
        // Crash reporting starts before any module is set up, with empty Properties.
        CrashReporter.getInstance().init(this, new Properties());
        ServiceLocator.register(ATBeaconIService.class, BeaconServer.getInstance());
        // setUpIm must run before setUpTeleconf. It starts the SyncEngine that setUpTeleconf then
        // gets with getInstance and gives to TeleConfSyncRegistrar.
        setUpIm();
        setUpTeleconf();
        ServiceLocator.register(MessageActionService.class, new MessageActionAcker());
        ServiceLocator.register(TextResultService.class, new TextResultServer());
        ServiceLocator.register(UserProfileIService.class, new UserProfileServer());
        setUpShareAndDing();
        // contacts: the contact, org, channel and ding servers, click statistics, the own profile
        ContactServer contactServer = new ContactServer();
        // The same ContactServer object answers both interfaces.
        ServiceLocator.register(FrequentIService.class, contactServer);
        ServiceLocator.register(ConcernIService.class, contactServer);
        ServiceLocator.register(OrgEmployeeService.class, new OrgEmployeeService());
        ServiceLocator.register(ChannelIService.class, new ChannelServer());
        ServiceLocator.register(DingSearchIService.class, new DingServer());
        Doraemon.registerArtifact("STATISTICS", new Statistics());
        // The profile refresh comes after UserProfileIService and the contact servers are
        // registered.
        AccountManager.getInstance().refreshProfile();
        ServiceLocator.register(MailServer.class, new MailServer());
        ServiceLocator.register(MailAccountManager.class, new MailAccountManager());
        ServiceLocator.register(MailIService.class, new MailBindServer());
        AccountIdUtil.init();
        // crash logs left by earlier runs go to the server, and beacon check-in starts on a BLE
        // device, once the start is over
        new StartupController(DEFERRED_START_MS, () -> {
            // Runs on StartupController's schedule, not inside onCreate.
            CrashReporter.getInstance().sendStoredReports();
            // The beacon manager instance is created only when checkAvailability returns true.
            if (LightBeaconManager.checkAvailability()) {
                LightBeaconManager.getInstance();
            }
        }).start();
        // Native libraries load last, after the deferred task has been handed to its controller
        // but without waiting for it.
        NativeLibLoader.loadLibraries();
    }

    /**
     * The IM module: the stand-in IM, translate, work box, weather robot and cloud space servers,
     * the SDK services, the
     * signed-in user, the sync channel with the conversation recovery listener.
     */
    private static void setUpIm() {
        // One ImServerStandIn object answers all seven IM interfaces below.
        ImServerStandIn imServer = new ImServerStandIn();
        ServiceLocator.register(IDLMessageService.class, imServer);
        ServiceLocator.register(IDLSendService.class, imServer);
        ServiceLocator.register(ChatMessageIService.class, imServer);
        ServiceLocator.register(IDLConversationService.class, imServer);
        ServiceLocator.register(IDLGroupValidationService.class, imServer);
        ServiceLocator.register(GroupIService.class, imServer);
        ServiceLocator.register(BotIService.class, imServer);
        ServiceLocator.register(OneBoxIService.class, new OneBoxServer());
        // The two location strings are passed to WeatherBotServer as they are.
        ServiceLocator.register(WeatherBotIService.class, new WeatherBotServer("cn_330000_330100", "cn_110000_110100"));
        ServiceLocator.register(CSpaceIService.class, new CSpaceServer());
        ServiceLocator.register(Uploader.FileUploader.class, new CryptionFileUploader());
        ServiceLocator.register(ConversationService.class, ConversationServiceImpl.getInstance());
        ServiceLocator.register(TranslateIService.class, new TranslateServerStandIn());
        ServiceLocator.register(MessageBuilder.class, new MessageBuilderImpl());
        ServiceLocator.register(SendNameAppender.class, new SendNameAppenderImpl());
        ServiceLocator.register(Uploader.class, new MediaUploaderStandIn());
        // The uid and nick come from the im.uid and im.nick system properties. Long.getLong falls
        // back to 1001 when the property is unset or not a number, and the nick falls back to
        // "me".
        ConversationContext.setCurrentUser(Long.getLong("im.uid", 1001L), System.getProperty("im.nick", "me"));
        SyncEngine.start().registerEventListener(new CacheResultListener());
    }

    /**
     * The share module as the ShareReverseInterface with the share SDK, the ding push handler on the
     * push channel, custom emotions and red packets with their stand-in servers.
     */
    private void setUpShareAndDing() {
        ShareReverseInterfaceImpl share = new ShareReverseInterfaceImpl();
        // share.init needs the Application, which is why this setup is an instance method unlike
        // the other two.
        share.init(this);
        ShareReverseInterface.setInstance(share);
        // ShareToManager gets its constants from the same ShareReverseInterfaceImpl that was made
        // the global instance just above.
        ShareToManager.init(this, share.newShareConstants(this));
        PushChannel.register(new DingPushHandler(DingServer.TOPIC));
        ServiceLocator.register(ImgResIService.class, new ImgResServer());
        ServiceLocator.register(CustomEmotionService.class, new CustomEmotionManager());
        ServiceLocator.register(RedPacketIService.class, new RedPacketServer());
    }

    /**
     * The conferences: the stand-in conference and cloud contact server, the AV engine, the sync
     * handlers of the conference pushes, and the VoIP support of this device told to the server.
     */
    private static void setUpTeleconf() {
        TeleConfServer teleConfServer = new TeleConfServer();
        // One TeleConfServer object answers both the conference and the cloud contact interfaces.
        ServiceLocator.register(ConferenceIService.class, teleConfServer);
        ServiceLocator.register(CloudContactIService.class, teleConfServer);
        ServiceLocator.register(AVSessionService.class, new AudioService());
        TeleConfSyncRegistrar.register(SyncEngine.getInstance());
        // The flag is true when CallManager finds an AVSessionService. AudioService was registered
        // in ServiceLocator two lines above.
        VoipSupportManager.getInstance().setVoipSupport(CallManager.getService(AVSessionService.class) != null);
    }

    /** Whether a user is signed in. */
    public boolean isLogin() {
        // Any uid above zero counts as signed in; zero or a negative uid does not.
        return ConversationContext.currentUserId() > 0;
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
            // If the package lookup fails, the version shown is "0".
            version = "0";
        }
        // Example: versionName 3.5 on release 12 gives "Work/3.5 (Android 12; " followed by
        // Build.MODEL and ")".
        return "Work/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
