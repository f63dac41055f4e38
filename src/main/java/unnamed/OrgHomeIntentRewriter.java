/*
 * Adds the org's extras to the navigation intent: the fragment, the org name as title and
 * breadcrumb, and the org's id, permission and auth level. It then adds the role or the
 * department, depending on the item kind, and returns the same intent changed.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Fills the extras for the org contact fragment. The key "orerate_org" is passed through as it
 * stands.
 */
final class OrgHomeIntentRewriter implements IntentRewriter {
    final OrgHomeClickListener outer;

    OrgHomeIntentRewriter(OrgHomeClickListener outer) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.outer = outer;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("fragment_key", "OrgContactFragment");
        intent.putExtra("title", this.outer.item.orgName);
        intent.putExtra("bread_node_name", this.outer.item.orgName);
        intent.putExtra("display_enterprise_oid", this.outer.item.orgId);
        // permission is 1 for a manageable org and 0 otherwise.
        intent.putExtra("orerate_org", this.outer.item.permission);
        intent.putExtra("key_org_auth_level", this.outer.item.authLevel);
        // The customer view is always off from this entry.
        intent.putExtra("show_crm_customer", false);
        // A whole-org item passes the role. Otherwise the department id and node are passed.
        if (this.outer.item.isAll()) {
            intent.putExtra("key_org_role", this.outer.item.org.role);
        } else {
            intent.putExtra("display_department_oid", this.outer.item.childId);
            intent.putExtra("node", this.outer.item.node);
        }
        return intent;
    }
}
