/*
 * Decides between the organization selector and the keyboard by comparing the clicked view with
 * the EditText this listener was built with.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;
import android.widget.EditText;

import com.alibaba.Disappear;

/**
 * A click that is not on the focusable account field opens the organization selector. A click on
 * the field itself raises the soft keyboard instead.
 */
final class OrgSelectClickListener implements View.OnClickListener {
    final MailLoginNativeFragment fragment;
    final EditText editText;

    OrgSelectClickListener(MailLoginNativeFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        // Two cases lead to the selector: another view was clicked, or the field itself was
        // clicked while it is not focusable. For example, a click on the field with isFocusable
        // false makes the condition true, so the selector opens and no keyboard appears.
        if (v != this.editText || !this.editText.isFocusable()) {
            MailLoginNativeFragment.showOrgSelector(this.fragment, MailLoginNativeFragment.getOrgList(this.fragment));
        } else {
            // Only a click on the focusable field itself ends up here.
            MailLoginNativeFragment.getAccountView(this.fragment).showSoftInput();
        }
    }
}
