package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * User profile server RPC: a user's display name, and profile.
 */
public interface UserProfileIService {
    void getUserName(long uid, ServiceCallback<String> callback);

    void getUserProfile(long uid, ServiceCallback<UserProfileExtensionObject> callback);
}
