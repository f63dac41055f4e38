/*
 * Handles the first stage of a relogin. When the SDK reports success, it calls
 * MailSessionHelper.loginAccount without a web token for the stored account name and address, with
 * a ReloginCallback that carries this object's settings into the second stage. SDK failures
 * forward the API error code and message to the optional callback.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.framework.model.UserAccountModel;

final class ReloginAccountCallback implements LoginListener<UserAccountModel> {
    final String accountName;
    final DataCallback callback;
    final boolean forceRefresh;
    final LoginHolder holder;
    final boolean showDialog;
    final String mailAddress;
    final long delay;
    final String tag;

    ReloginAccountCallback(String accountName, String mailAddress, LoginHolder holder, boolean showDialog, DataCallback callback, boolean forceRefresh, long delay, String tag) {
        this.accountName = accountName;
        this.mailAddress = mailAddress;
        this.holder = holder;
        this.showDialog = showDialog;
        this.callback = callback;
        this.forceRefresh = forceRefresh;
        this.delay = delay;
        this.tag = tag;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onException(AlimeiSdkException alimeisdkexception) {
        // A null exception or null callback drops the failure. Only the API error is used here;
        // RPC result codes are not consulted.
        if (callback != null && alimeisdkexception != null)
            callback.onException(alimeisdkexception.getApiError().getErrorCode(), alimeisdkexception.getApiError().getErrorMsg());
    }

    @Override
    public final void onSuccess(UserAccountModel obj) {
        MailSessionHelper.loginAccount(false, null, accountName, mailAddress, holder, new ReloginCallback(this));
    }
}
