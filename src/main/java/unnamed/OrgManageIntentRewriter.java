/*
 * Puts the chosen org's id and title into the intent that opens the org management page; the
 * adapter and item are held for the rewriter's whole lifetime.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Adds the org to manage to the org management page's intent.
 */
final class OrgManageIntentRewriter implements IntentRewriter {
    final ContactExpandableAdapter adapter;
    final OrgContactItem item;

    OrgManageIntentRewriter(ContactExpandableAdapter adapter, OrgContactItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        // The intent is changed in place and returned, so the navigator gets its own intent with
        // these two extras added.
        intent.putExtra("display_enterprise_oid", item.orgId);
        intent.putExtra("title", item.getTitle());
        return intent;
    }
}
