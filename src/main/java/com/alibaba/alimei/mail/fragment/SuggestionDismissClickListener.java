/*
 * Closes the email suggestion popup when the bound view is clicked.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Closes the email suggestion popup on click. The helper is created lazily while typing, so it may
 * still be null.
 */
final class SuggestionDismissClickListener implements View.OnClickListener {
    final MailLoginNativeFragment fragment;

    SuggestionDismissClickListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        // Until the first non-empty account input in mode 6, no helper exists, so the click does
        // nothing.
        if (MailLoginNativeFragment.getSuggestionHelper(this.fragment) != null) {
            MailLoginNativeFragment.getSuggestionHelper(this.fragment).dismiss();
        }
    }
}
