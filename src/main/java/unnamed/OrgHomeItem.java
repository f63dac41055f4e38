/*
 * Built from an OrgContactItem and an optional department node. It copies the org's header data,
 * turns manageability into a permission of 0 or 1, and takes the department id from the node.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.homepage.ContactNode;

/**
 * An org's whole contact list (node null), or one of its departments, under the org's header.
 */
public class OrgHomeItem extends ContactNode {
    public final OrgEmployeeExtensionObject org;
    public final String orgName;
    public final long orgId;
    public final int authLevel;
    /** The OrgContactItem's permission type: 1 manages the org. */
    public final int permission;
    public final long childId;
    public final OrgNodeItemObject node;

    public OrgHomeItem(OrgContactItem group, OrgNodeItemObject node, String title) {
        this.org = group.employee;
        this.orgName = group.getTitle();
        this.orgId = group.orgId;
        this.authLevel = group.authLevel;
        this.permission = group.isManageable() ? 1 : 0;
        this.node = node;
        // Whole-org items have childId 0. isAll checks node, not childId.
        this.childId = node == null ? 0 : OrgNodeUtils.getNodeId(node);
        setTitle(title);
        // Every item, whole org or department, gets the ORG_NODE type.
        setType(ChildType.ORG_NODE.value);
    }

    public boolean isAll() {
        return node == null;
    }
}
