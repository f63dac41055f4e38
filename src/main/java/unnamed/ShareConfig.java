/*
 * Checks what this device offers for sharing. get wraps the application context, so the result
 * never holds an activity. AlipayApi answers by looking up the app's package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What sharing can use on this device.
 */
public final class ShareConfig {
    /** The Alipay app, which can take shares when it is installed. */
    public static final class AlipayApi {
        static final String PACKAGE = "com.eg.android.AlipayGphone";
        private final Context context;

        AlipayApi(Context context) {
            this.context = context;
        }

        public boolean isZFBSupportAPI() {
            try {
                // getPackageInfo throws NameNotFoundException when the package is unknown, so
                // reaching the next line means it is installed.
                context.getPackageManager().getPackageInfo(PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public final AlipayApi api;

    private ShareConfig(Context context) {
        api = new AlipayApi(context);
    }

    /**
     * Returns a new object on each call; nothing is cached.
     */
    public static ShareConfig get(Context context) {
        return new ShareConfig(context.getApplicationContext());
    }
}
