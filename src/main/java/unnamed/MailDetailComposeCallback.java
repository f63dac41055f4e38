/*
 * Receives the mail detail queried for a compose step. On success it opens the compose route with
 * MailDetailComposeIntentRewriter, which carries this object and the detail, then dismisses the
 * loading dialog of the activity reached through owner.owner. On failure it dismisses the dialog
 * and logs the exception message under CMail.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.MailDetailModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

final class MailDetailComposeCallback implements LoginListener<MailDetailModel> {
    final ComposeDataLoader.ComposeData composeData;
    final MailDetailComposeStep owner;

    MailDetailComposeCallback(MailDetailComposeStep owner, ComposeDataLoader.ComposeData composeData) {
        this.owner = owner;
        this.composeData = composeData;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onException(AlimeiSdkException alimeisdkexception) {
        if (owner.owner.activity != null)
            owner.owner.activity.dismissLoadingDialog();
        Logger.log("CMail", "queryMailDetail 2 ", alimeisdkexception.getMessage());
    }

    @Override
    public final void onSuccess(MailDetailModel maildetailmodel) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(owner.owner.context).to("https://qr.dingtalk.com/mail/compose.html", AppContext.getInstance().getContext().getPackageName(), new MailDetailComposeIntentRewriter(this, maildetailmodel));
        // The dialog closes after navigation is requested, and only when an activity was supplied.
        if (owner.owner.activity != null)
            owner.owner.activity.dismissLoadingDialog();
    }
}
