/*
 * Fills a navigation intent for an outgoing call to one callee and launches it in a new task. The
 * extras carry the callee's uid, mobile, display name and media id, the fixed message
 * "conf_caller", and the PSTN and VoIP options given at construction.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class TeleConfCallerIntentRewriter implements IntentRewriter {
    final UserIdentityObject userIdentity;
    final boolean toPstn;
    final boolean voipCallToPstn;
    final String voipExtra;
    final String voipOtherNet;

    TeleConfCallerIntentRewriter(UserIdentityObject identity, boolean isToPstn, boolean isVoipCallToPstn, String extra, String otherNet) {
        this.userIdentity = identity;
        this.toPstn = isToPstn;
        this.voipCallToPstn = isVoipCallToPstn;
        this.voipExtra = extra;
        this.voipOtherNet = otherNet;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public Intent onIntentRewrite(Intent intent) {
        // Added to whatever flags the intent already has.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each identity extra is read straight from the identity, so it must be non-null when the
        // rewrite runs.
        intent.putExtra("user_id", this.userIdentity.uid);
        intent.putExtra("user_mobile", this.userIdentity.mobile);
        intent.putExtra("user_name", this.userIdentity.displayName);
        intent.putExtra("media_id", this.userIdentity.mediaId);
        intent.putExtra("message", "conf_caller");
        intent.putExtra("conf_voip_to_pstn", this.toPstn);
        intent.putExtra("conf_voip_call_to_pstn", this.voipCallToPstn);
        // The two string extras are put even when they are null, so the receiver finds the key
        // present with a null value.
        intent.putExtra("conf_voip_extra", this.voipExtra);
        intent.putExtra("conf_voip_other_net", this.voipOtherNet);
        return intent;
    }
}
