/*
 * Reads the account field through the fragment's static accessor on each change instead of holding
 * the view.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;

/**
 * Same rule as the password field. The account clear button shows only with focus and text, and it
 * hides whenever focus leaves.
 */
final class AccountFocusListener implements View.OnFocusChangeListener {
    final MailLoginNativeFragment fragment;

    AccountFocusListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            MailLoginNativeFragment.getAccountView(this.fragment).setClearViewVisible(View.GONE);
        } else if (!TextUtils.isEmpty(MailLoginNativeFragment.getAccountView(this.fragment).getText())) {
            MailLoginNativeFragment.getAccountView(this.fragment).setClearViewVisible(View.VISIBLE);
        }
    }
}
