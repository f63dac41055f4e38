/*
 * Runs resetLoginFields on the fragment when the bound view is clicked. Unlike the dialog
 * listeners, it makes no destroyed check.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Clears the login fields on click, the same reset used after a failed login.
 */
final class ResetFieldsClickListener implements View.OnClickListener {
    /**
     * The fragment whose fields are reset; it is held for as long as the listener is.
     */
    final MailLoginNativeFragment fragment;

    ResetFieldsClickListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        MailLoginNativeFragment.resetLoginFields(this.fragment);
    }
}
