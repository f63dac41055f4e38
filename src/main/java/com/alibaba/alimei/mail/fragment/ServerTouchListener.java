/*
 * Empties the server field whenever a touch reaches it.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.Disappear;

/**
 * Like the password field, touching the server field clears it. Returning false keeps the event
 * flowing to the view.
 */
final class ServerTouchListener implements View.OnTouchListener {
    final MailLoginNativeFragment fragment;

    ServerTouchListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // This runs on every touch event, and setText also triggers the field's text watchers.
        MailLoginNativeFragment.getServerView(this.fragment).getEditText().setText(null);
        return false;
    }
}
