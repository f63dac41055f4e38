/*
 * Lazily creates one shared holder for the app context, a DentryDownloader built on it and a log
 * tag; the context given on the first call is kept and later ones are ignored.
 */
package unnamed;

import android.content.Context;

public class ConfigHolder {

    String tag;
    public Context appContext;
    public DentryDownloader downloader;

    private static ConfigHolder instance;

    private ConfigHolder(Context context) {
        tag = ConfigHolder.class.getSimpleName();
        appContext = context;
        downloader = new DentryDownloader(context);
    }

    public static synchronized ConfigHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigHolder(context);
        }
        return instance;
    }
}
