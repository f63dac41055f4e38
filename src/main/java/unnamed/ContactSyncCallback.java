/*
 * Started by ContactSyncOwner after a successful pull. The save runs on the THREAD artifact so
 * that it does not occupy the callback's thread. Errors are dropped without a log.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.doraemon.Doraemon;

/**
 * The profile server's answer during a contact sync: the signed-in user's profile (its numbers may
 * have changed with the contacts) is saved on a worker thread; on an error the stored one stays.
 */
final class ContactSyncCallback implements ServiceCallback<UserProfileExtensionObject> {
    @Override
    public void onSuccess(UserProfileExtensionObject profile) {
        ((Thread) Doraemon.getArtifact("THREAD")).start(new ContactSyncRunnable.ProfileSaveRunnable(this, profile));
    }

    @Override
    public void onException(String code, String reason) {
    }
}
