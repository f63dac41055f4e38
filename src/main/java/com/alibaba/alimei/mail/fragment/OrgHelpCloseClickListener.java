/*
 * Closes the fragment's current dialog when the bound view is clicked.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Closes the current dialog on click. Nothing happens if the fragment is destroyed or no dialog is
 * set.
 */
final class OrgHelpCloseClickListener implements View.OnClickListener {
    final MailLoginNativeFragment fragment;

    OrgHelpCloseClickListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        // The destroyed check runs first, so the current dialog is never read after the fragment
        // is gone. With no current dialog the click does nothing.
        if (!this.fragment.isDestroyed() && MailLoginNativeFragment.getCurrentDialog(this.fragment) != null) {
            MailLoginNativeFragment.getCurrentDialog(this.fragment).dismiss();
        }
    }
}
