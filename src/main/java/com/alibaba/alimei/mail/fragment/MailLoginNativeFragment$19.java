package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Clears the login fields on click, the same reset used after a failed login.
 */
final class MailLoginNativeFragment$19 implements View.OnClickListener {
    final MailLoginNativeFragment fragment;

    MailLoginNativeFragment$19(MailLoginNativeFragment fragment) {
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
