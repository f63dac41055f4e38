/*
 * Click handler for the three-item dialog that showLoginMessage builds in mode 6. Indexes follow
 * that items array: IMAP help, log in again, org help. Every choice first dismisses the dialog. It
 * then opens helpUrl, calls performLogin with the account and password read when the dialog was
 * built, or shows the org login help dialog. Any other index only dismisses.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

import unnamed.ReportManager;
import unnamed.ConfNavigator;

/**
 * Three-choice prompt. 0 opens the help page, 1 logs in with the captured credentials, and 2 shows
 * organization login help.
 */
final class ImapLoginMessageListener implements DialogInterface.OnClickListener {
    final MailLoginNativeFragment fragment;
    final CustomDialog dialog;
    final String account;
    final String password;

    ImapLoginMessageListener(MailLoginNativeFragment fragment, CustomDialog customDialog, String account, String password) {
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
        // Dismisses the CustomDialog this listener was built for, not the DialogInterface passed
        // in.
        this.dialog.dismiss();
        switch (which) {
            case 0:
                // The help click is reported only in login mode 6. The page opens in every mode.
                if (this.fragment.loginMode == MailLoginNativeFragment.MODE_IMAP) {
                    ReportManager.getInstance().ctrlClicked("mail_mailbind_normallogin_imap_click");
                }
                ConfNavigator.getInstance().open(this.fragment.getActivity(), this.fragment.helpUrl, null, false, false);
                return;
            case 1:
                // Going straight to performLogin means neither the org prompt nor the
                // replace-mailbox confirmation from submitLogin appears again.
                MailLoginNativeFragment.performLogin(this.fragment, this.account, this.password);
                return;
            case 2:
                MailLoginNativeFragment.showOrgLoginHelp(this.fragment);
                return;
            default:
                return;
        }
    }
}
