/*
 * Completes an account switch. On data it sets the current account id from the owner's profile,
 * sets the login state to true, and tells the owner's callback with null. Errors are forwarded
 * unchanged.
 */
package unnamed;

import com.alibaba.Disappear;

final class SwitchLoginCallback extends CallbackAdapter {
    final SwitchLoginRequest owner;

    SwitchLoginCallback(SwitchLoginRequest owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        handleData(obj);
    }

    @Override
    public final void handleData(Void data) {
        // Unlike ProfileLoginCallback, it does not reinitialise account ids first and does not
        // show the login page afterwards.
        MailSessionHelper.currentAccountId = AccountIdUtil.getAccountIdByDingTalkId(owner.profile.dingTalkId);
        MailSessionHelper.setLoginState(true);
        if (owner.callback != null)
            owner.callback.onDataReceived(null);
    }

    @Override
    public final void onException(String code, String reason) {
        if (owner.callback != null)
            owner.callback.onException(code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
