/*
 * Every reply runs the same reset before its code is read: the loading dialog is dismissed, the
 * login task's request id goes back to -1 and the login button is refreshed. Only after that does
 * the what code choose a follow-up. The handler keeps no state of its own. It reads and writes the
 * fragment's dialog, login task, org list and login mode through the fragment's static accessors,
 * so the reset and the branches both see whatever the fragment holds when the message is handled.
 */
package com.alibaba.alimei.mail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.SDKError;

import unnamed.ToastUtils;
import unnamed.ReportManager;

/**
 * Main-thread handler that finishes a login attempt. what 0 reloads account info and what 4
 * reports and shows the failure carried in the message data. Any other code only resets the
 * dialog, request id and view.
 */
final class MailLoginResultHandler extends Handler {
    /**
     * The fragment whose dialog, login task and views every message changes. It is held strongly
     * for the handler's whole life.
     */
    final MailLoginNativeFragment fragment;

    MailLoginResultHandler(MailLoginNativeFragment fragment) {
        super();
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Replies can arrive after the fragment is gone, and touching its dialog or views then
        // would act on a dead UI, so the whole message is skipped.
        if (!this.fragment.isDestroyed()) {
            // The dialog can be null if none was created for this attempt, so the dismiss is
            // skipped then.
            if (this.fragment.loadingDialog != null) {
                this.fragment.loadingDialog.dismissLoadingDialog();
            }
            // -1 marks that no login request is in flight. It is cleared before the view is
            // refreshed.
            MailLoginNativeFragment.getLoginTask(this.fragment).requestId = -1L;
            MailLoginNativeFragment.updateLoginButton(this.fragment);
            // A null message still gets the reset above, but no branch runs after it.
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        this.fragment.reloadAccountInfo();
                        return;
                    case 4:
                        // A non-empty org list marks this as an organization login, which picks
                        // the event name reported below. A null or empty list counts as a normal
                        // login.
                        boolean isOrgEmail = MailLoginNativeFragment.getOrgList(this.fragment) != null && MailLoginNativeFragment.getOrgList(this.fragment).size() > 0;
                        if (isOrgEmail) {
                            ReportManager.getInstance().ctrlClicked("mail_mailbind_orglogin_loginfail_click");
                        } else {
                            ReportManager.getInstance().ctrlClicked("mail_mailbind_normallogin_loginfail_click");
                        }
                        // With no data bundle the failure is still reported, but nothing is shown
                        // to the user.
                        Bundle data = msg.getData();
                        if (data != null) {
                            String errorCode = data.getString("error_code");
                            // The key is read exactly as "error_mgs", so the sender must use the
                            // same spelling or errorMsg comes back null.
                            String errorMsg = data.getString("error_mgs");
                            // In login mode 1 the error code and message are ignored and a generic
                            // error is shown.
                            if (this.fragment.loginMode == MailLoginNativeFragment.MODE_ALIMAIL) {
                                MailLoginNativeFragment.showLoginError(this.fragment, 0, null);
                                return;
                            } else if (TextUtils.equals(errorCode, SDKError.CommonAccountConnectionError.getErrorCode()) || TextUtils.equals(errorCode, SDKError.CommonAccountIncomingAuthError.getErrorCode()) || TextUtils.equals(errorCode, SDKError.CommonAccountOutgoingAuthError.getErrorCode())) {
                                MailLoginNativeFragment.showLoginMessage(this.fragment, this.fragment.getString(R.string.dt_mail_scs_login_failed));
                                return;
                            } else {
                                // Every other code shows the code and message exactly as they were
                                // sent, and either one may be null.
                                ToastUtils.showError(errorCode, errorMsg);
                                return;
                            }
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
