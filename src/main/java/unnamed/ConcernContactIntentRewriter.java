/*
 * Used by the concern-contact click listener. It reads the profile uid from the listener's item
 * when the rewrite runs, sets it together with a flag that is always true, and returns the same
 * intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Adds the concern contact's uid and marks the profile as opened from the concern list.
 */
final class ConcernContactIntentRewriter implements IntentRewriter {
    final ConcernContactClickListener outer;

    ConcernContactIntentRewriter(ConcernContactClickListener outer) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.outer = outer;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("user_id", this.outer.item.profile.uid);
        intent.putExtra("key_from_concern_list", true);
        return intent;
    }
}
