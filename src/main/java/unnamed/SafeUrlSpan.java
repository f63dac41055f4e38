/*
 * Opens the span's URL with an ACTION_VIEW intent on click. When no activity can take the URL, it
 * logs instead of crashing.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

/**
 * A URL span for http, https and tel links that opens them with the context it was made with, and
 * does not crash when no app handles the link.
 */
public class SafeUrlSpan extends URLSpan {
    /**
     * Held for the span's lifetime, so an activity passed here stays reachable as long as the text
     * holding the span does.
     */
    private final Context context;

    public SafeUrlSpan(Context context, String url) {
        super(url);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getURL()));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("SafeUrlSpan", null, "no app for " + getURL());
        }
    }
}
