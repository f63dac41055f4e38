/*
 * Click handler for the two-item dialog that showLoginMessage builds outside mode 6. Indexes
 * follow that items array: log in again, then org help. Retrying calls performLogin with the
 * account and password captured when the dialog was built, so edits made while it is open are
 * ignored and submitLogin's prompts are skipped. Any other index only dismisses.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

/**
 * Two-choice prompt. 0 logs in with the captured account and password, and 1 shows organization
 * login help. The dialog is dismissed before either action.
 */
final class LoginMessageListener implements DialogInterface.OnClickListener {
    final MailLoginNativeFragment fragment;
    final CustomDialog dialog;
    final String account;
    final String password;

    LoginMessageListener(MailLoginNativeFragment fragment, CustomDialog customDialog, String account, String password) {
        this.fragment = fragment;
        this.dialog = customDialog;
        this.account = account;
        this.password = password;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
        switch (which) {
            case 0:
                MailLoginNativeFragment.performLogin(this.fragment, this.account, this.password);
                return;
            case 1:
                MailLoginNativeFragment.showOrgLoginHelp(this.fragment);
                return;
            default:
                return;
        }
    }
}
