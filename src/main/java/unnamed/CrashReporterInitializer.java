/*
 * Stores the context, configuration and catcher manager; when the setting
 * Configuration.enableFinalizeFake is on, which it is by default, it creates a FakeFinalizer and
 * passes a new CrashCallback to manager.h's a method.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.motu.crashreporter.CatcherManager;

final public class CrashReporterInitializer {
    Context context;
    public CrashConfig configuration;
    CatcherManager catcherManager;
    public FakeFinalizer fakeFinalizer;

    public CrashReporterInitializer(Context context, CrashConfig configuration, CatcherManager catcherManager) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.context = context;
        this.configuration = configuration;
        this.catcherManager = catcherManager;
        if (this.configuration.getBoolean("Configuration.enableFinalizeFake", true)) {
            fakeFinalizer = new FakeFinalizer();
            CatcherManager manager = this.catcherManager;
            CrashCallback callback = new CrashCallback();
            // The callback is registered only when h is not null, while the FakeFinalizer is
            // created either way.
            if(manager.h != null){
                manager.h.a(callback);
            }
        }
    }
}
