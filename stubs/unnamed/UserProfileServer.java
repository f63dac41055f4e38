/*
 * Answers name, profile and mail-address requests at once from two concurrent maps.
 * getMailAddresses skips users with no e-mail and maps each address to the stored name, or to an
 * empty string when there is none.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the user profile server behind UserProfileIService: profiles are kept in memory
 * and a name or profile request answers the stored display name, or USER_NOT_FOUND; users' e-mail
 * addresses are kept beside their names.
 */
public final class UserProfileServer implements UserProfileIService {
    private final Map<Long, String> names = new ConcurrentHashMap<>();
    private final Map<Long, String> emails = new ConcurrentHashMap<>();

    public void putProfile(long uid, String name) {
        names.put(uid, name);
    }

    public void putEmail(long uid, String email) {
        emails.put(uid, email);
    }

    @Override
    public void getUserName(long uid, ServiceCallback<String> callback) {
        String name = names.get(uid);
        if (name == null) {
            callback.onException("USER_NOT_FOUND", "no user " + uid);
        } else {
            callback.onSuccess(name);
        }
    }

    @Override
    public void getUserProfile(long uid, ServiceCallback<UserProfileExtensionObject> callback) {
        String name = names.get(uid);
        if (name == null) {
            callback.onException("USER_NOT_FOUND", "no user " + uid);
        } else {
            UserProfileExtensionObject profile = new UserProfileExtensionObject();
            profile.uid = uid;
            profile.nick = name;
            callback.onSuccess(profile);
        }
    }

    @Override
    public void getMailAddresses(List<Long> uids, ServiceCallback<Map<String, String>> callback) {
        Map<String, String> addresses = new LinkedHashMap<>();
        for (Long uid : uids) {
            if (emails.containsKey(uid)) {
                addresses.put(emails.get(uid), names.getOrDefault(uid, ""));
            }
        }
        callback.onSuccess(addresses);
    }
}
