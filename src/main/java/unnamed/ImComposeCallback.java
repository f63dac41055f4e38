/*
 * Handles compose data loaded for a conversation. Valid data opens the compose page through
 * NewMailIntentRewriter, and invalid data posts ImComposeErrorRunnable to the UI thread. A
 * success, an invalid result and an exception each dismiss the owner's loading dialog when an
 * activity exists.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class ImComposeCallback implements DataCallback<ComposeDataLoader.ComposeData> {
    final ConversationComposeCallback owner;

    ImComposeCallback(ConversationComposeCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(ComposeDataLoader.ComposeData composeData) {
        // Data is invalid when it is null, has no address map, or has a null or empty uuid.
        // NewMailIntentRewriter iterates the addresses and sends the uuid, so both are needed. The
        // error path casts owner.context to DingtalkBaseActivity, so that context must be one.
        if (composeData == null || composeData.addresses == null || TextUtils.isEmpty(composeData.uuid)) {
            ((DingtalkBaseActivity) owner.context).runOnUiThread(new ImComposeErrorRunnable(this));
            if (owner.activity != null)
                owner.activity.dismissLoadingDialog();
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(owner.context).to("https://qr.dingtalk.com/mail/compose.html", AppContext.getInstance().getContext().getPackageName(), new NewMailIntentRewriter(this, composeData));

            // The dialog is dismissed only after navigation has been requested.
            if (owner.activity != null)
                owner.activity.dismissLoadingDialog();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if (owner.activity != null)
            owner.activity.dismissLoadingDialog();
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
