/*
 * Opens the mail compose route for the app's own package once a prior step reports success. It
 * hands itself to ComposeIntentRewriter, which can then read the stored uri and context. Errors
 * and progress are ignored.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class ComposeOpenCallback
        implements DataCallback<Void> {
    final Uri uri;
    final Context context;
    final DataCallback fallback;

    ComposeOpenCallback(Context context, Uri uri) {
        fallback = null;
        this.context = context;
        this.uri = uri;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/mail/compose.html", AppContext.getInstance().getContext().getPackageName(), new ComposeIntentRewriter(this));
    }

    /**
     * A failure ends silently: nothing is shown and nothing is opened.
     */
    @Override
    public final void onException(String code, String reason) {
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
