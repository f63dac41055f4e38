/*
 * After a prior step succeeds, starts a mailbox sync for the mail id. It then opens either the
 * mail detail route or the mail list route, depending on MailSessionHelper.isDetailMode(), each
 * with a rewriter that reads this object. Failures and progress are ignored, so a failed prior
 * step opens nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class MailDetailOpenCallback
        implements DataCallback<Void> {
    final Context context;
    final String mailId;
    final DataCallback fallback;

    MailDetailOpenCallback(String mailId, Context context) {
        fallback = null;
        this.mailId = mailId;
        this.context = context;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        // The sync starts before either navigation, on both branches.
        MailboxSyncHelper.startSync(mailId);
        // In detail mode MailDetailIntentRewriter adds the mail id, account name and NEW_TASK;
        // otherwise MailListNavigateIntentRewriter shapes the list intent.
        if (MailSessionHelper.isDetailMode()) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/mail/detail.html", AppContext.getInstance().getContext().getPackageName(), new MailDetailIntentRewriter(this));
            return;
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.dingtalk.com/mail/list.html", AppContext.getInstance().getContext().getPackageName(), new MailListNavigateIntentRewriter(this));
            return;
        }
    }

    @Override
    public final void onException(String code, String reason) {
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
