/*
 * Holds a profile and a callback until start. start logs in through MailSessionHelper with the
 * profile's dingTalkId, passing a SwitchLoginCallback that holds this request and, with it, the
 * caller's callback.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * Logs in the mail account bound to a user's profile and makes it the session's account.
 */
final class SwitchLoginRequest {
    final UserProfileExtensionObject profile;
    final DataCallback callback;

    SwitchLoginRequest(UserProfileExtensionObject profile, DataCallback callback) {
        this.profile = profile;
        this.callback = callback;
    }

    void start() {
        MailSessionHelper.login(true, profile.dingTalkId, new SwitchLoginCallback(this));
    }
}
