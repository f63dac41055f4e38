/*
 * Continues a conversation-to-mail compose flow after a prior step succeeds. It loads compose data
 * for the conversation and delivers the result through an ImComposeCallback that the event butler
 * wraps together with the activity. That callback later opens the compose page. On failure it
 * dismisses the loading dialog and then shows either the login page or an error toast, depending
 * on the code and reason.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.im.Conversation;

final class ConversationComposeCallback
        implements DataCallback<Void> {
    final Conversation conversation;
    final Context context;
    final DingtalkBaseActivity activity;

    ConversationComposeCallback(Conversation conversation, Context context, DingtalkBaseActivity activity) {
        this.conversation = conversation;
        this.context = context;
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        // ImComposeCallback reads this object's context, activity and conversation, so these
        // fields must stay valid until the load finishes.
        new ComposeDataLoader(conversation, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ImComposeCallback(this), DataCallback.class, activity)).load();
    }

    @Override
    public final void onException(final String code, final String reason) {
        // With a null activity every failure is dropped, since no dialog can be dismissed and no
        // screen can be shown.
        if (activity != null) {
            activity.dismissLoadingDialog();
            // The login page opens only when both code and reason equal NEED_LOGIN. Code "2018"
            // shows nothing, and any other failure is toasted on the UI thread.
            if (MailSessionHelper.NEED_LOGIN.equals(code) && MailSessionHelper.NEED_LOGIN.equals(reason))
                MailSessionHelper.showLoginPage(activity, 0, true);
            else if (!"2018".equals(code))
                activity.runOnUiThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            String.valueOf(Disappear.class);
                        }
                    }

                    @Override
                    public final void run() {
                        ToastUtils.showError(code, reason);
                    }
                });
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
