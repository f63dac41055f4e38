/*
 * Clears the account field's text on touch, reaching the field through the fragment's static
 * accessor.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.Disappear;

/**
 * Touching the account field empties it. Returning false lets the field still take focus and place
 * the cursor.
 */
final class AccountTouchListener implements View.OnTouchListener {
    final MailLoginNativeFragment fragment;

    AccountTouchListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // This runs for every touch event, down, move and up alike, so text typed earlier is
        // cleared again on each later touch and the field is left empty.
        MailLoginNativeFragment.getAccountView(this.fragment).getEditText().setText(null);
        return false;
    }
}
