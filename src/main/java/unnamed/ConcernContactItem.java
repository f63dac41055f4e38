/*
 * A contact-tree node built from a user profile. Its title is the profile's nick and its type is
 * the concern-contact child type.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.contact.homepage.ContactNode;

/**
 * A user under the contact home's concern group.
 */
public class ConcernContactItem extends ContactNode {
    public final String name;
    public final UserProfileObject profile;

    public ConcernContactItem(UserProfileObject profile) {
        this.profile = profile;
        // The nick is copied once at construction, so a later change to the profile's nick does
        // not reach name or the title.
        this.name = profile.nick;
        setTitle(name);
        setType(ChildType.CONCERN_CONTACT.value);
    }
}
