/*
 * A plain forwarder: nothing is checked before the call, so clicks after the fragment is destroyed
 * still reach openAccountHelp.
 */
package com.alibaba.alimei.mail.fragment;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Opens account help when clicked. All the work happens in the fragment's openAccountHelp.
 */
final class AccountHelpClickListener implements View.OnClickListener {
    final MailLoginNativeFragment fragment;

    AccountHelpClickListener(MailLoginNativeFragment fragment) {
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        MailLoginNativeFragment.openAccountHelp(this.fragment);
    }
}
