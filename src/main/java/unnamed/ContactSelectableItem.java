/*
 * Pairs a fixed profile with a label that can be changed after creation. Equality is by identity,
 * since equals is not overridden.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * A user in a contact list, with the text shown for the user there.
 */
public class ContactSelectableItem {
    public final UserProfileObject userProfile;
    public CharSequence label;

    public ContactSelectableItem(UserProfileObject userProfile, CharSequence label) {
        this.userProfile = userProfile;
        this.label = label;
    }
}
