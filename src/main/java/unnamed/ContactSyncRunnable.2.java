package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

final class ContactSyncRunnable implements Runnable {
    final ContactSyncCallback owner;
    final UserProfileExtensionObject profile;

    ContactSyncRunnable(ContactSyncCallback owner, UserProfileExtensionObject profile) {
        this.owner = owner;
        this.profile = profile;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // Saves the profile under its own uid. The profile must be non-null, or this throws.
        AccountManager.getInstance().saveProfile(profile, profile.uid);
    }
}
