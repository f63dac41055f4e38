/*
 * Translates the result of a mail SDK login into the login callback reached through
 * owner.owner.callback. It also keeps MailSessionHelper.pendingLoginCallback in step, clearing it
 * once a still-active callback has been answered. On success it marks the user logged in, answers
 * with data or a duplicate-click error, and starts folder sync for the logged-in account.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;

final class LoginResultCallback implements LoginListener<UserAccountModel> {
    final LoginCallbackWrapper owner;

    LoginResultCallback(LoginCallbackWrapper owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onException(AlimeiSdkException alimeisdkexception) {
        // RPC business errors report the numeric RPC result code as a string. All other errors
        // report the API error's code and message.
        if (alimeisdkexception.isRpcBusinessError())
            owner.owner.callback.onException(String.valueOf(alimeisdkexception.getRpcResultCode()), alimeisdkexception.getErrorMsg());
        else {
            owner.owner.callback.onException(alimeisdkexception.getApiError().getErrorCode(), alimeisdkexception.getApiError().getErrorMsg());
            // For SDKError.Unknown the cause is logged. The cause's message is used first, then
            // its toString when the message is empty, and "cause null" when there is no cause at
            // all.
            if (alimeisdkexception.getApiError() == SDKError.Unknown) {
                String errorMessage;
                if (alimeisdkexception.getCause() == null)
                    errorMessage = null;
                else
                    errorMessage = alimeisdkexception.getCause().getMessage();
                if (TextUtils.isEmpty(errorMessage))
                    if (alimeisdkexception.getCause() != null)
                        errorMessage = alimeisdkexception.getCause().toString();
                    else
                        errorMessage = "cause null";
                Logger.log("CMail", "ALMLogin", errorMessage);
            }
        }
        // A finished callback has been replaced by a newer login in LoginRunnable, so the slot now
        // holds that newer callback, and clearing it here would drop it.
        if (!owner.owner.callback.finished)
            MailSessionHelper.pendingLoginCallback = null;
    }

    @Override
    public final void onSuccess(UserAccountModel useraccountmodel) {
        LoginStateManager.getInstance().setLoggedIn(true);
        // A callback that LoginRunnable marked finished gets "2016" duplicate click instead of
        // data.
        if (owner.owner.callback.finished) {
            owner.owner.callback.onException("2016", "duplicate click");
        } else {
            owner.owner.callback.handleData(null);
            MailSessionHelper.pendingLoginCallback = null;
        }
        // Folder sync starts on every success, even when the callback had already finished.
        MailAccountManager.getMailAccount(useraccountmodel.accountName).startSyncFolder(true);
    }
}
