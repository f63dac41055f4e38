/*
 * Sends the user to an external registration page from inside a dialog and then closes that
 * dialog. Both steps sit inside the destroyed check, so a late click does nothing.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.Disappear;

import unnamed.ConfNavigator;

/**
 * Opens the registration page titled with mail_no_auth_register, then closes the current dialog if
 * one is set. Does nothing after the fragment is destroyed.
 */
final class OrgRegisterClickListener implements View.OnClickListener {
    final MailLoginNativeFragment fragment;

    OrgRegisterClickListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.isDestroyed()) {
            // The page opens in the fragment's activity with a localized title, and it opens
            // before the dialog is closed.
            ConfNavigator.getInstance().open(this.fragment.getActivity(), "https://portal.example/organization/out/staff/flow/projectStaffInput.htm", this.fragment.getString(R.string.mail_no_auth_register));
            // The current dialog is read again here. If no dialog is set, the page still opens and
            // nothing is dismissed.
            if (MailLoginNativeFragment.getCurrentDialog(this.fragment) != null) {
                MailLoginNativeFragment.getCurrentDialog(this.fragment).dismiss();
            }
        }
    }
}
