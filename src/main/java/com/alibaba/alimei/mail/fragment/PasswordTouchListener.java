/*
 * Empties the password field whenever a touch reaches it.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.Disappear;

/**
 * Touching the password field empties it. Returning false lets the touch still reach the field for
 * focus and cursor handling.
 */
final class PasswordTouchListener implements View.OnTouchListener {
    final MailLoginNativeFragment fragment;

    PasswordTouchListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // This runs for every touch event, not only the first down, so any contact throws away the
        // typed password. setText also fires the field's text watchers, which refresh the clear
        // button and the login button.
        MailLoginNativeFragment.getPasswordView(this.fragment).getEditText().setText(null);
        return false;
    }
}
