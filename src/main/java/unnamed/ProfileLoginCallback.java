/*
 * Completes a login for a user profile. On success it reinitialises account ids, sets the current
 * account id from the profile and the login state, reports Boolean true to the caller, and then
 * calls showLoginPage with false. On failure it marks the user logged out and forwards the error.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

final class ProfileLoginCallback extends CallbackAdapter {
    final DataCallback callback;
    final Context context;
    final UserProfileExtensionObject profile;

    ProfileLoginCallback(DataCallback callback, UserProfileExtensionObject profile, Context context) {
        this.callback = callback;
        this.profile = profile;
        this.context = context;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        // Both entry points share one path, so a direct handleData call from LoginRunnable behaves
        // the same as a delivered result.
        handleData(obj);
    }

    @Override
    public final void handleData(Void data) {
        // The session state is set up before the caller hears success, so it sees the new
        // currentAccountId and login state.
        AccountIdUtil.init();
        MailSessionHelper.currentAccountId = AccountIdUtil.getAccountIdByDingTalkId(profile.dingTalkId);
        MailSessionHelper.setLoginState(true);
        if (callback != null)
            callback.onDataReceived(Boolean.valueOf(true));
        MailSessionHelper.showLoginPage(context, 0, false);
    }

    @Override
    public final void onException(String code, String reason) {
        // The logged-in flag is cleared before the caller hears the error.
        LoginStateManager.getInstance().setLoggedIn(false);
        if (callback != null)
            callback.onException(code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
