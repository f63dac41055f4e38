/*
 * Groups child contact nodes under one header and keeps the header's expanded flag in preferences,
 * under a key built from the current account uid and an entry name. Subclasses call
 * loadExpandState again with their own entry name, which replaces the key set by the constructor.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.user.contact.homepage.ContactNode;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupComposite extends ContactNode {
    public boolean expanded;
    private String expandKey;
    public List<ContactNode> children;

    public ContactGroupComposite() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.children = new ArrayList();
        loadExpandState("");
    }

    public final int getChildCount() {
        return this.children.size();
    }

    public final synchronized void addChild(ContactNode item) {
        this.children.add(item);
    }

    public final ContactNode getChild(int index) {
        return this.children.get(index);
    }

    public final void loadExpandState(String entryName) {
        String loginId = String.valueOf(AccountManager.getInstance().getUid());
        this.expandKey = StringUtils.concat(new String[]{loginId, "_pref_key_contact_expand_", entryName});
        // A group with no stored value starts expanded.
        this.expanded = PreferenceUtils.getBoolean(this.expandKey, true);
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Every change is written at once under the current key.
        PreferenceUtils.putBoolean(this.expandKey, this.expanded);
    }

    @Override
    public int getBadgeCount() {
        int sum = 0;
        // Child composites contribute their own sums, and an empty group yields zero.
        for (ContactNode node : this.children) {
            sum += node.getBadgeCount();
        }
        return sum;
    }
}
