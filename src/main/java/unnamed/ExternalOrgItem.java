/*
 * Builds the contact tree node for an org's external contacts entry. It sets the entry's title and
 * the extra-node child type that the list uses to pick its row.
 */
package unnamed;

import com.alibaba.android.user.contact.homepage.ContactNode;

/**
 * An org's external contacts entry (id -16) under the org's header.
 */
public class ExternalOrgItem extends ContactNode {
    public static final int EXTERNAL_CONTACTS = -16;
    public final int id;
    public final long orgId;
    public final int role;

    public ExternalOrgItem(int id, long orgId, int role, String title) {
        this.id = id;
        this.orgId = orgId;
        this.role = role;
        setTitle(title);
        setType(ChildType.EXTRA_NODE.value);
    }
}
