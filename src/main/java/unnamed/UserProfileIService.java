package unnamed;

import java.util.List;
import java.util.Map;

/**
 * User profile server RPC: a user's display name.
 */
public interface UserProfileIService {
    void getUserName(long uid, ServiceCallback<String> callback);

    /** The e-mail addresses of those of the users who have one, each with the user's name. */
    void getMailAddresses(List<Long> uids, ServiceCallback<Map<String, String>> callback);
}
