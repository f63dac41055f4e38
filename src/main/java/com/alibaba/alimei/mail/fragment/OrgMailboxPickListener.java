/*
 * Applies a pick from the organization mailbox list. The chosen index is stored on the fragment
 * first, then the suffix at the same position is written into the account field, and the list
 * dialog closes.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.Disappear;

/**
 * Picking an entry records its index and puts the matching suffix into the account field. pos must
 * lie within getSuffixes' bounds.
 */
final class OrgMailboxPickListener implements DialogInterface.OnClickListener {
    final MailLoginNativeFragment fragment;

    OrgMailboxPickListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dlg, int pos) {
        // pos indexes both the stored selection and the suffix array, so the array must be in the
        // same order as the entries shown in the list.
        MailLoginNativeFragment.setSelectedDomainIndex(this.fragment, pos);
        CharSequence email = MailLoginNativeFragment.getSuffixes(this.fragment)[pos];
        // setText replaces the whole account field with the suffix; nothing is appended to what
        // was there.
        MailLoginNativeFragment.getAccountView(this.fragment).setText(email);
        dlg.dismiss();
    }
}
