/*
 * Keeps the password clear button in step with focus.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;

/**
 * Shows the password clear button only while the field has focus and text. Losing focus always
 * hides it.
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {
    final MailLoginNativeFragment fragment;

    PasswordFocusListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            MailLoginNativeFragment.getPasswordView(this.fragment).setClearViewVisible(View.GONE);
        } else if (!TextUtils.isEmpty(MailLoginNativeFragment.getPasswordView(this.fragment).getText())) {
            MailLoginNativeFragment.getPasswordView(this.fragment).setClearViewVisible(View.VISIBLE);
        }
    }
}
