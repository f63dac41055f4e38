/*
 * Holds a mail session's account name, cid, subject, folder and item count until a prior step
 * reports success. It then opens the session route for the app's own package with
 * SessionIntentRewriter, which copies those fields into the intent. Errors and progress are
 * ignored, so a failed prior step opens nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.alimei.sdk.model.FolderModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class SessionNavigateCallback
        implements DataCallback<Void> {
    final String accountName;
    final String cid;
    final Context context;
    final FolderModel folder;
    final int itemCount;
    final DataCallback fallback;
    final String subject;

    SessionNavigateCallback(Context context, String accountName, String cid, String subject, FolderModel folder, int itemCount) {
        fallback = null;
        this.context = context;
        this.accountName = accountName;
        this.cid = cid;
        this.subject = subject;
        this.folder = folder;
        this.itemCount = itemCount;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/mail/session.html", AppContext.getInstance().getContext().getPackageName(), new SessionIntentRewriter(this));
    }

    @Override
    public final void onException(String code, String reason) {
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
