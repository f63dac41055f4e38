/*
 * Closes the dialog it was given through its own reference, and maps item indexes 0 and 1 to
 * actions.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

import unnamed.ReportManager;
import unnamed.ConfNavigator;

/**
 * Handles the help dialog choices. The dialog is dismissed first, whatever was picked.
 */
final class AccountHelpDialogListener implements DialogInterface.OnClickListener {
    final MailLoginNativeFragment fragment;
    final CustomDialog dialog;

    AccountHelpDialogListener(MailLoginNativeFragment fragment, CustomDialog customDialog) {
        this.fragment = fragment;
        this.dialog = customDialog;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal uses the stored CustomDialog, not the DialogInterface argument, and it runs
        // before the switch, so even an unknown index closes the dialog.
        this.dialog.dismiss();
        switch (which) {
            // Item 0 logs the click and opens helpUrl, and item 1 shows organization login help.
            case 0:
                ReportManager.getInstance().ctrlClicked("mail_mailbind_normallogin_imap_click");
                // helpUrl is read at click time, so whatever value the fragment holds then is
                // opened.
                ConfNavigator.getInstance().open(this.fragment.getActivity(), this.fragment.helpUrl, null, false, false);
                return;
            case 1:
                MailLoginNativeFragment.showOrgLoginHelp(this.fragment);
                return;
            // Any other index only closes the dialog.
            default:
                return;
        }
    }
}
