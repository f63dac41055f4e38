/*
 * Saves the given user profile through AccountManager under the profile's own uid when run.
 * Because it is a Runnable, the caller decides which thread performs the write.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

final class UserProfileTask implements Runnable {
    final UserProfileCallback owner;
    final UserProfileExtensionObject profile;

    UserProfileTask(UserProfileCallback owner, UserProfileExtensionObject profile) {
        this.owner = owner;
        this.profile = profile;
        // never runs; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        AccountManager.getInstance().saveProfile(this.profile, this.profile.uid);
    }
}
