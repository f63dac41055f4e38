/*
 * Handles a login result. Success marks the user logged in, starts folder sync, and requests a web
 * token for the access token with 600, continuing in WebTokenCallback. Failures are reported
 * through ErrorMessageFormatter, except RPC code 1119 with a session id, which passes that id raw.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;

final class WebTokenLoginCallback implements LoginListener<UserAccountModel> {
    final WebTokenLoginRequest owner;

    WebTokenLoginCallback(WebTokenLoginRequest owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onException(AlimeiSdkException alimeisdkexception) {
        if (alimeisdkexception.isRpcBusinessError()) {
            // Code 1119 is special only when exception data and its session id are present. For
            // example, code 1119 with session id S reports ("1119", S); without a session id, 1119
            // is formatted like any other code.
            if (owner.callback != null)
                if (alimeisdkexception.getRpcResultCode() != 1119 || alimeisdkexception.getExceptionData() == null || alimeisdkexception.getExceptionData().getSessionId() == null)
                    owner.callback.onException(String.valueOf(alimeisdkexception.getRpcResultCode()), ErrorMessageFormatter.format(String.valueOf(alimeisdkexception.getRpcResultCode()), alimeisdkexception.getErrorMsg()));
                else
                    owner.callback.onException("1119", alimeisdkexception.getExceptionData().getSessionId());
        } else {
            String message = null;
            if (owner.callback != null)
                owner.callback.onException(String.valueOf(alimeisdkexception.getApiError().getErrorCode()), ErrorMessageFormatter.format(alimeisdkexception.getApiError().getErrorCode(), alimeisdkexception.getApiError().getErrorMsg()));
            // For SDKError.Unknown the cause message is logged only when it is non-empty. Unlike
            // LoginResultCallback, there is no toString or "cause null" fallback.
            if (alimeisdkexception.getApiError() == SDKError.Unknown) {
                if (alimeisdkexception.getCause() != null)
                    message = alimeisdkexception.getCause().getMessage();
                if (!TextUtils.isEmpty(message))
                    Logger.log("CMail", "ALMLogin", message);
            }
        }
    }

    @Override
    public final void onSuccess(UserAccountModel useraccountmodel) {
        LoginStateManager.getInstance().setLoggedIn(true);
        MailAccountManager.getMailAccount(owner.accountName).startSyncFolder(true);
        // From here WebTokenCallback continues the chain and handles its failures, including
        // logging the account out.
        MailAccountManager.getInstance().getWebToken(useraccountmodel.accessToken, 600, null, new WebTokenCallback(this));
    }
}
