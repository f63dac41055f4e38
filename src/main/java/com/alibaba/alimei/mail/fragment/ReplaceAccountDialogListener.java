/*
 * Confirms before logging in, using an account and password captured when the dialog was built.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

/**
 * Confirm dialog before login. The dialog is always dismissed first, and only item 0 goes on to
 * performLogin with the captured account and password.
 */
final class ReplaceAccountDialogListener implements DialogInterface.OnClickListener {
    final MailLoginNativeFragment fragment;
    final CustomDialog dialog;
    /**
     * Both the account and the password are fixed when the dialog is built; later edits to the
     * fields are not seen.
     */
    final String account;
    final String password;

    ReplaceAccountDialogListener(MailLoginNativeFragment fragment, CustomDialog customDialog, String account, String password) {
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
        // The captured dialog is dismissed before the switch, so every button closes it, including
        // the ones that do not log in.
        this.dialog.dismiss();
        switch (which) {
            case 0:
                // Login runs with the captured values, not with what the fields hold now.
                MailLoginNativeFragment.performLogin(this.fragment, this.account, this.password);
                return;
            default:
                return;
        }
    }
}
