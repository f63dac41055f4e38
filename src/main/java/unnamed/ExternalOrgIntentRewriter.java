/*
 * Fills the intent for the external contacts page with the tapped item's org id and role. It reads
 * both through the click listener that created it.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Opens an external org and passes its org id and role to the target page.
 */
final class ExternalOrgIntentRewriter implements IntentRewriter {
    final ExternalOrgClickListener outer;

    ExternalOrgIntentRewriter(ExternalOrgClickListener outer) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.outer = outer;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // The extras go onto the intent it receives, and that same intent is returned.
        intent.putExtra("display_enterprise_oid", this.outer.item.orgId);
        intent.putExtra("key_org_role", this.outer.item.role);
        return intent;
    }
}
