package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.HttpRequest;
import com.alibaba.lightapp.runtime.idl.ATBeaconIService;
import com.alibaba.lightapp.runtime.idl.BeaconServer;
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
        Doraemon.registerArtifact("REQUEST", new HttpRequest());
        Doraemon.registerArtifact("THREAD", new com.alibaba.doraemon.threadpool.Thread());
        CrashReporter.getInstance().init(this, new Properties());
        ServiceLocator.register(ATBeaconIService.class, BeaconServer.getInstance());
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
