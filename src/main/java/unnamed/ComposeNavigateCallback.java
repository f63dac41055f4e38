/*
 * Waits for a prior step to report success, tells the optional caller callback with null, and then
 * opens the mail compose route for the app's own package. ComposeNavigateIntentRewriter receives
 * this object and gets read access to the stored bundle, mail id, subject and content. Failures go
 * only to the caller callback, and progress is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class ComposeNavigateCallback
        implements DataCallback<Void> {
    final Bundle bundle;
    final DataCallback callback;
    final Context context;
    final String content;
    final String mailId;
    final String subject;

    ComposeNavigateCallback(DataCallback callback, Context context, Bundle bundle, String mailId, String subject, String content) {
        this.callback = callback;
        this.context = context;
        this.bundle = bundle;
        this.mailId = mailId;
        this.subject = subject;
        this.content = content;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        // The caller hears of success before navigation is requested, so it is told even if the
        // navigator call throws afterwards.
        if (callback != null)
            callback.onDataReceived(null);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/mail/compose.html", AppContext.getInstance().getContext().getPackageName(), new ComposeNavigateIntentRewriter(this));
    }

    /**
     * Errors are forwarded unchanged and no navigation happens.
     */
    @Override
    public final void onException(String code, String reason) {
        if (callback != null)
            callback.onException(code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
