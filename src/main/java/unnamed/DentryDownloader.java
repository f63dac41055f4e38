package unnamed;

import android.content.Context;

/**
 * Downloads cloud space files (dentries) for the app; made once with the app's context.
 */
public class DentryDownloader {
    final Context context;

    public DentryDownloader(Context context) {
        this.context = context;
    }
}
