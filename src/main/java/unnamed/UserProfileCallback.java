/*
 * On success the profile is handed to a UserProfileTask started through the thread artifact, which
 * keeps the write off the calling thread; onException does nothing.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

/**
 * The profile server's answer for the signed-in user: the profile is written to the account store
 * on a worker thread; on an error the stored one stays.
 */
final class UserProfileCallback implements ServiceCallback<UserProfileExtensionObject> {
    @Override
    public void onSuccess(UserProfileExtensionObject profile) {
        ((Thread) Doraemon.getArtifact("THREAD")).start(new UserProfileTask(this, profile));
    }

    @Override
    public void onException(String code, String reason) {
    }
}
