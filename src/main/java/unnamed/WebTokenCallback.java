/*
 * Handles the web token requested after a successful login. A non-null token is passed with the
 * account name and the owner's extra into MailSessionHelper.loginAccount, together with the
 * original callback. A null token or any exception logs the account out first and then reports an
 * error: "2012" for null data, otherwise a formatted RPC or API code.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.WebTokenModel;

final class WebTokenCallback implements LoginListener<WebTokenModel> {
    final WebTokenLoginCallback owner;

    WebTokenCallback(WebTokenLoginCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onException(AlimeiSdkException alimeisdkexception) {
        // Logout runs before any other check, so every failure leaves the account logged out, even
        // when there is no callback.
        MailAccountManager.getInstance().logout(owner.owner.accountName, null);
        if (alimeisdkexception.isRpcBusinessError()) {
            if (owner.owner.callback != null)
                owner.owner.callback.onException(String.valueOf(alimeisdkexception.getRpcResultCode()), ErrorMessageFormatter.format(String.valueOf(alimeisdkexception.getRpcResultCode()), alimeisdkexception.getErrorMsg()));
        } else if (owner.owner.callback != null)
            owner.owner.callback.onException(String.valueOf(alimeisdkexception.getApiError().getErrorCode()), ErrorMessageFormatter.format(alimeisdkexception.getApiError().getErrorCode(), alimeisdkexception.getApiError().getErrorMsg()));
    }

    @Override
    public final void onSuccess(WebTokenModel webtokenmodel) {
        // A null model is treated as a data error rather than passed on to loginAccount.
        if (webtokenmodel == null) {
            MailAccountManager.getInstance().logout(owner.owner.accountName, null);
            if (owner.owner.callback != null)
                owner.owner.callback.onException("2012", "data error");
        } else {
            MailSessionHelper.loginAccount(true, webtokenmodel, owner.owner.accountName, owner.owner.extra, null, owner.owner.callback);
        }
    }
}
