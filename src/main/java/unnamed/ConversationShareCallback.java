/*
 * After a prior step succeeds, runs ConversationShareRunnable through ActivityRunner with the
 * activity, giving it this object so it can read the stored context, conversation and list.
 * Failures dismiss the loading dialog and then either open the login page, stay silent for code
 * "2018", or toast the error on the UI thread.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

final class ConversationShareCallback
        implements DataCallback<Void> {
    final Context context;
    final Conversation conversation;
    final List list;
    final DingtalkBaseActivity activity;

    ConversationShareCallback(Context context, Conversation conversation, List list, DingtalkBaseActivity activity) {
        this.context = context;
        this.conversation = conversation;
        this.list = list;
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        ActivityRunner.run(new ConversationShareRunnable(this), activity);
    }

    @Override
    public final void onException(final String code, final String reason) {
        // A null activity makes every failure silent.
        if (activity != null) {
            activity.dismissLoadingDialog();
            // Both code and reason must equal this literal. For example, a matching code with a
            // different reason falls through to the "2018" check and then to the toast.
            if ("_#DINGTALK#_1234".equals(code) && "_#DINGTALK#_1234".equals(reason))
                MailSessionHelper.showLoginPage(activity, 0, true);
            else if (!"2018".equals(code)) {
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
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
