/*
 * A singleton that opens a URL through the navigator artifact, starting from the given activity.
 * The short overload delegates with both options false. The title is added as an extra only when
 * it is not null; otherwise the intent is passed through unchanged.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens web pages inside the app.
 */
public final class ConfNavigator {
    /**
     * The extra key the title is stored under; a null title leaves the key unset.
     */
    public static final String EXTRA_TITLE = "title";
    private static final ConfNavigator INSTANCE = new ConfNavigator();

    private ConfNavigator() {
    }

    public static ConfNavigator getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, String url, String title) {
        open(activity, url, title, false, false);
    }

    /** Opens the page, titled when a title is given; the menu and full-screen options are off here. */
    public void open(Activity activity, String url, String title, boolean showMenu, boolean fullScreen) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url,
                intent -> title == null ? intent : intent.putExtra(EXTRA_TITLE, title));
    }
}
