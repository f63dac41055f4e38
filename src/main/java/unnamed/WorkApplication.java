package unnamed;

import android.app.Application;

import java.util.Properties;

/**
 * The app's Application, named in the manifest: sets up what the app's parts expect at start.
 */
public class WorkApplication extends Application {
    static final long CRASH_SEND_DELAY_MS = 3000;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        CrashReporter.getInstance().init(this, new Properties());
        // crash logs left by earlier runs go to the server once the start is over
        new StartupController(CRASH_SEND_DELAY_MS, CrashReporter.getInstance()::sendStoredReports).start();
        NativeLibLoader.loadLibraries();
    }
}
