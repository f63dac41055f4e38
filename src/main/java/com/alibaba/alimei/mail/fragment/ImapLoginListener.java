/*
 * Handles the outcome of the IMAP/SMTP login that performLogin starts for every mode but 1. On
 * success it closes the loading dialog and clears the error, the server field and the form. It
 * then saves the session and hands the bind result to the given callback, which the fragment
 * passes as a BindResultMessageCallback that posts it to the main handler. On failure it closes
 * the dialog, empties the fields, refreshes the login button and toasts a formatted error. Both
 * paths are skipped once the fragment is destroyed.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;

import unnamed.DataCallback;
import unnamed.ToastUtils;
import unnamed.LoginListener;
import unnamed.MailSessionHelper;
import unnamed.ErrorMessageFormatter;

/**
 * Result of a direct login. Success saves the session with the given email and password. Failure
 * resets the form and toasts the error.
 */
final class ImapLoginListener implements LoginListener<LoginListener.Result> {
    final MailLoginNativeFragment fragment;
    final String email;
    final String password;
    final DataCallback callback;

    ImapLoginListener(MailLoginNativeFragment fragment, String email, String password, DataCallback callback) {
        this.fragment = fragment;
        this.email = email;
        this.password = password;
        this.callback = callback;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(LoginListener.Result result) {
        if (!this.fragment.isDestroyed()) {
            if (this.fragment.loadingDialog != null) {
                this.fragment.loadingDialog.dismissLoadingDialog();
            }
            // Clears the error and the server field and hides the form before the
            // session is saved.
            MailLoginNativeFragment.setErrorMessage(this.fragment, null);
            if (MailLoginNativeFragment.getServerView(this.fragment) != null) {
                MailLoginNativeFragment.getServerView(this.fragment).getEditText().setText(null);
            }
            MailLoginNativeFragment.setFormVisibility(this.fragment, View.GONE);
            // callback receives the outcome of saving the session.
            MailSessionHelper.saveSession(this.email, this.password, this.callback);
        }
    }

    @Override
    public final void onException(AlimeiSdkException alimeiSdkException) {
        if (!this.fragment.isDestroyed()) {
            if (this.fragment.loadingDialog != null) {
                this.fragment.loadingDialog.dismissLoadingDialog();
            }
            // The fields are emptied before updateLoginButton runs, so the button ends disabled:
            // an empty account or password fails its check whatever requestId holds.
            MailLoginNativeFragment.resetLoginFields(this.fragment);
            MailLoginNativeFragment.updateLoginButton(this.fragment);
            // Business errors take their code from the RPC result and other errors from the API
            // error. Both are formatted before toasting.
            if (alimeiSdkException.isRpcBusinessError()) {
                ToastUtils.showError(String.valueOf(alimeiSdkException.getRpcResultCode()), ErrorMessageFormatter.format(String.valueOf(alimeiSdkException.getRpcResultCode()), alimeiSdkException.getErrorMsg()));
            } else {
                ToastUtils.showError(String.valueOf(alimeiSdkException.getApiError().getErrorCode()), ErrorMessageFormatter.format(alimeiSdkException.getApiError().getErrorCode(), alimeiSdkException.getApiError().getErrorMsg()));
            }
            // Marks no login request in flight.
            MailLoginNativeFragment.getLoginTask(this.fragment).requestId = -1L;
        }
    }
}
