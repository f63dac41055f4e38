/*
 * Chooses the name shown for a contact: a null or empty nick falls back to the uid, so nick "" and
 * uid 42 give "42".
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/**
 * How a contact's name is shown: the nick, or the uid when there is none.
 */
public final class ContactNameUtils {
    private ContactNameUtils() {
    }

    public static String getDisplayName(UserProfileObject user) {
        return user.nick == null || user.nick.isEmpty() ? String.valueOf(user.uid) : user.nick;
    }
}
