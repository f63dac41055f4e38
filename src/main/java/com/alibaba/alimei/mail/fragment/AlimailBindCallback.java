/*
 * Both paths first check isDestroyed, so a destroyed fragment gets no UI change and its requestId
 * stays as it was. Dismissing the dialog and refreshing the login button are posted to the
 * fragment handler, while the form and error updates in onException run on the calling thread.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;

import unnamed.DataCallback;

/**
 * Result of a login request. Success reloads account info, and failure picks a UI state from the
 * error code.
 */
final class AlimailBindCallback implements DataCallback<Integer> {
    final MailLoginNativeFragment fragment;

    AlimailBindCallback(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Integer result) {
        if (!this.fragment.isDestroyed()) {
            // Dismissal goes through the handler, so it runs on the handler's looper whatever
            // thread delivers this callback.
            this.fragment.handler.post(new AlimailBindDismissRunnable(this));
            // -1 marks no request in flight; the Integer result itself is never read.
            MailLoginNativeFragment.getLoginTask(this.fragment).requestId = -1L;
            this.fragment.reloadAccountInfo();
        }
    }

    @Override
    public final void onProgress(Object key, int percent) {
    }

    @Override
    public final void onException(String code, String message) {
        if (!this.fragment.isDestroyed()) {
            // The posted block dismisses the loading dialog and refreshes the login button.
            this.fragment.handler.post(new Runnable() {
                {
                    // never taken; keeps a reference to Disappear
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void run() {
                    if (AlimailBindCallback.this.fragment.loadingDialog != null) {
                        AlimailBindCallback.this.fragment.loadingDialog.dismissLoadingDialog();
                    }
                    MailLoginNativeFragment.updateLoginButton(AlimailBindCallback.this.fragment);
                }
            });
            // The not-exist code sets the message, keeps the form visible and clears the
            // fields. Other errors hide the form.
            if (MailLoginNativeFragment.getNotExistCode().equals(code)) {
                MailLoginNativeFragment.setErrorMessage(this.fragment, message);
                MailLoginNativeFragment.setFormVisibility(this.fragment, View.VISIBLE);
                MailLoginNativeFragment.resetLoginFields(this.fragment);
            } else if ("1137".equals(code)) {
                MailLoginNativeFragment.showCaptchaRequired(this.fragment);
            } else {
                MailLoginNativeFragment.setFormVisibility(this.fragment, View.GONE);
                // For this code a fixed account-error string replaces the server message.
                if (TextUtils.equals(code, "1101")) {
                    MailLoginNativeFragment.showLoginError(this.fragment, 1, this.fragment.getString(R.string.and_mail_account_error));
                } else {
                    MailLoginNativeFragment.showLoginError(this.fragment, 1, message);
                }
            }
            // Every failure path ends with no request marked in flight.
            MailLoginNativeFragment.getLoginTask(this.fragment).requestId = -1L;
        }
    }
}
