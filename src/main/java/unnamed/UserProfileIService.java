/*
 * Each method answers asynchronously through its ServiceCallback rather than through a return
 * value; getMailAddresses may return fewer entries than uids, because users without an address are
 * left out.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import java.util.List;
import java.util.Map;

/**
 * User profile server RPC: a user's display name, and profile.
 */
public interface UserProfileIService {
    void getUserName(long uid, ServiceCallback<String> callback);

    void getUserProfile(long uid, ServiceCallback<UserProfileExtensionObject> callback);
    /** The e-mail addresses of those of the users who have one, each with the user's name. */
    void getMailAddresses(List<Long> uids, ServiceCallback<Map<String, String>> callback);
}
