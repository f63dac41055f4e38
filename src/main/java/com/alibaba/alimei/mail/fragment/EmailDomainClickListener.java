/*
 * Click handler shared by the account field and the suffix label. A click from the suffix label,
 * or from an account field that is not focusable, opens the login message dialog with
 * defaultEmailDomain as its text. A click on the editable account field raises the keyboard
 * instead.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;
import android.widget.EditText;

import com.alibaba.Disappear;

/**
 * Same split as the organization selector. A non-focusable field shows a message with
 * defaultEmailDomain, and an editable one raises the keyboard.
 */
final class EmailDomainClickListener implements View.OnClickListener {
    final MailLoginNativeFragment fragment;
    final EditText editText;

    EmailDomainClickListener(MailLoginNativeFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v != this.editText || !this.editText.isFocusable()) {
            MailLoginNativeFragment.showLoginMessage(this.fragment, this.fragment.defaultEmailDomain);
        } else {
            MailLoginNativeFragment.getAccountView(this.fragment).showSoftInput();
        }
    }
}
