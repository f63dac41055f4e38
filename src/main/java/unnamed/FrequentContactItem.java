/*
 * Wraps a user profile as a contact tree node. The contact's nick is shown as its title, and the
 * node is typed as a frequent contact row.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.contact.homepage.ContactNode;

/**
 * A frequent contact under the contact home's frequent group.
 */
public class FrequentContactItem extends ContactNode {
    public final String name;
    public final UserProfileObject contact;

    public FrequentContactItem(UserProfileObject contact) {
        this.contact = contact;
        this.name = contact.nick;
        setTitle(name);
        setType(ChildType.FREQUENT_CONTACT.value);
    }
}
