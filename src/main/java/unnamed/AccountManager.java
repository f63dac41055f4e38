/*
 * A singleton that stores user profiles as Gson JSON in a private SharedPreferences file, keyed by
 * the uid in decimal. It also asks the profile service for the current user's profile through
 * UserProfileCallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.google.gson.Gson;

/**
 * The signed-in account: its uid, and the users' own profiles kept on the device.
 */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private final Gson gson = new Gson();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        // Read from ConversationContext on every call rather than cached, so it follows whoever is
        // signed in there.
        return ConversationContext.currentUserId();
    }

    private SharedPreferences profiles() {
        return AppContext.getInstance().getContext().getSharedPreferences("account_profiles", Context.MODE_PRIVATE);
    }

    public void saveProfile(UserProfileExtensionObject profile, long uid) {
        // commit writes synchronously, so the profile is on disk when this returns.
        profiles().edit().putString(String.valueOf(uid), gson.toJson(profile)).commit();
    }

    public UserProfileExtensionObject getProfile(long uid) {
        // A uid with no saved profile yields a null string, and Gson's fromJson returns null for
        // null input.
        return gson.fromJson(profiles().getString(String.valueOf(uid), null), UserProfileExtensionObject.class);
    }

    /** Asks the profile server for the signed-in user's profile, and keeps it. */
    public void refreshProfile() {
        // The answer reaches UserProfileCallback asynchronously. This method saves nothing itself.
        ServiceLocator.getService(UserProfileIService.class).getUserProfile(getUid(), new UserProfileCallback());
    }
}
