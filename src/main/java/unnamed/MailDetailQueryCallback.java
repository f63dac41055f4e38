/*
 * Decides how to show a mail from a conversation once a prior step succeeds. Outside detail mode
 * it posts ConversationRunnable to the UI thread of the context, which must then be an Activity.
 * In detail mode it queries the mail detail for the current account id and hands the result to
 * MailDetailQueryResultCallback. Errors are forwarded to the optional callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.wukong.im.Conversation;

final class MailDetailQueryCallback
        implements DataCallback<Void> {
    final Context context;
    final MailDo mailDo;
    final DataCallback callback;
    final int index;
    final Conversation conversation;

    MailDetailQueryCallback(Context context, MailDo mailDo, DataCallback callback, int index, Conversation conversation) {
        this.context = context;
        this.mailDo = mailDo;
        this.callback = callback;
        this.index = index;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        if (!MailSessionHelper.isDetailMode()) {
            // A null context skips the runnable silently.
            if (context != null)
                ((Activity) context).runOnUiThread(new ConversationRunnable(this));
        } else {
            // A null or empty mailId is sent as "x". The address and message id are passed as
            // stored.
            MailAccountManager.getMailDataProvider(MailSessionHelper.currentAccountId).queryMailDetail(TextUtils.isEmpty(mailDo.mailId) ? "x" : mailDo.mailId, mailDo.mailAddress, mailDo.mailMessageID, false, true, new MailDetailQueryResultCallback(this));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if (callback != null)
            callback.onException(code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
