/*
 * Fills a navigation intent with the callee's identity, a fixed caller message and a business-call
 * flag, and attaches the business number info only when that flag is set.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class BizCallIntentRewriter implements IntentRewriter {
    final UserIdentityObject userIdentity;
    final boolean isBizCall;
    final TelBizNumInfo bizCallInfo;

    BizCallIntentRewriter(UserIdentityObject identity, boolean bizCall, TelBizNumInfo info) {
        this.userIdentity = identity;
        this.isBizCall = bizCall;
        this.bizCallInfo = info;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public Intent onIntentRewrite(Intent intent) {
        // All four identity extras are read straight from the identity given at construction, so
        // that identity must be non-null when the rewrite runs.
        intent.putExtra("user_id", this.userIdentity.uid);
        intent.putExtra("user_mobile", this.userIdentity.mobile);
        intent.putExtra("user_name", this.userIdentity.displayName);
        intent.putExtra("media_id", this.userIdentity.mediaId);
        intent.putExtra("message", "conf_caller:conf_calling");
        intent.putExtra("conf_call_be_biz_call", this.isBizCall);
        // When this is not a business call, the info extra is left out and the receiver sees only
        // the false flag.
        if (this.isBizCall) {
            intent.putExtra("conf_call_biz_call_info", this.bizCallInfo);
        }
        return intent;
    }
}
