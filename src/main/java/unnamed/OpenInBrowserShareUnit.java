/*
 * Shares by starting a view intent on the link, which the system routes to a browser, and tells
 * the listener of success right after the start.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.laiwang.tide.share.business.BaseShareUnit;
import com.alibaba.laiwang.tide.share.business.ShareInfo;
import com.alibaba.laiwang.tide.share.business.excutor.ShareListener;

/**
 * Opens the shared link in the browser.
 */
public class OpenInBrowserShareUnit extends BaseShareUnit {
    public OpenInBrowserShareUnit(Context context) {
        this(context, context.getString(R.string.share_to_browser));
    }

    public OpenInBrowserShareUnit(Context context, String title) {
        super(context, title, "browser");
    }

    @Override
    public void share(ShareInfo info, ShareListener listener) {
        // NEW_TASK is required because the context may not be an Activity, and Android refuses
        // such a start without it. If no app handles the link, startActivity throws and the
        // listener is not called.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.linkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
