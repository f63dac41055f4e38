package unnamed;

/**
 * User profile server RPC: a user's display name.
 */
public interface UserProfileIService {
    void getUserName(long uid, ServiceCallback<String> callback);
}
