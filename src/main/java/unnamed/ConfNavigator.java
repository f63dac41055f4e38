package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens a web page from a screen, through the app navigator, with the page's title when given.
 */
public final class ConfNavigator {
    public static final String EXTRA_TITLE = "title";
    private static final ConfNavigator INSTANCE = new ConfNavigator();

    public static ConfNavigator getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, String url, final String title) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url, (Intent intent) -> title == null ? intent : intent.putExtra(EXTRA_TITLE, title));
    }
}
