package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.idl.services.ConcernIService;
import com.alibaba.android.user.idl.services.FrequentIService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the contact server behind FrequentIService and ConcernIService, in memory: the
 * signed-in user's most contacted users and concern contacts. {@link #addMostTouched} and
 * {@link #addConcern} are what the user's chats and follows do on the real server.
 */
public class ContactServer implements FrequentIService, ConcernIService {
    private final List<UserProfileObject> mostTouched = new ArrayList<>();
    private final List<UserProfileObject> concerns = new ArrayList<>();

    public synchronized void addMostTouched(UserProfileObject user) {
        mostTouched.add(user);
    }

    public synchronized void addConcern(UserProfileObject user) {
        concerns.add(user);
    }

    @Override
    public synchronized void listMostTouchedContacts(ServiceCallback<List<UserProfileObject>> callback) {
        callback.onSuccess(new ArrayList<>(mostTouched));
    }

    @Override
    public synchronized void removeMostTouchedContacts(long uid, ServiceCallback<Void> callback) {
        remove(mostTouched, uid, callback);
    }

    @Override
    public synchronized void listConcernContacts(ServiceCallback<List<UserProfileObject>> callback) {
        callback.onSuccess(new ArrayList<>(concerns));
    }

    @Override
    public synchronized void cancelConcern(long uid, ServiceCallback<Void> callback) {
        remove(concerns, uid, callback);
    }

    private static void remove(List<UserProfileObject> users, long uid, ServiceCallback<Void> callback) {
        if (users.removeIf(user -> user.uid == uid)) {
            callback.onSuccess(null);
        } else {
            callback.onException("USER_NOT_FOUND", "no contact " + uid);
        }
    }
}
