/*
 * On a tap, reads the conversation id from the hosting chat screen's intent and asks the IM
 * conversation service for that conversation; then, back on the UI thread, it starts a mail to the
 * conversation's members or toasts the service's error.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

/**
 * The chat menu's mail entry: writes a mail to the members of the chat the screen shows.
 */
final class MailComposeClickListener implements View.OnClickListener {
    final DingtalkBaseActivity activity;

    MailComposeClickListener(android.app.Activity activity) {
        // The cast requires the host to be a DingtalkBaseActivity; with any other activity,
        // constructing the listener throws ClassCastException.
        this.activity = (DingtalkBaseActivity) activity;
    }

    @Override
    public void onClick(View v) {
        String cid = activity.getIntent().getStringExtra(ChatMsgActivity.EXTRA_CONVERSATION_ID);
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // Both outcomes are posted with runOnUiThread because composeToConversation shows
                // a loading dialog and the toast touches views.
                activity.runOnUiThread(() -> MailSessionHelper.composeToConversation(activity, conversation));
            }

            @Override
            public void onException(String code, String reason) {
                activity.runOnUiThread(() -> ToastUtils.showError(code, reason));
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, cid);
    }
}
