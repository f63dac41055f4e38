/*
 * Receives the result of the account info load and sets the fragment's alimail mode from its
 * access type, touching nothing else.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.idl.EmailAccessTypeEnum;

import unnamed.AccountInfo;
import unnamed.AbstractCallback;

/**
 * Turns alimail mode on only when accessType is ALIMAIL, and off for any other type.
 */
final class AccountInfoCallback extends AbstractCallback<AccountInfo> {
    final MailLoginNativeFragment fragment;

    AccountInfoCallback(MailLoginNativeFragment fragment) {
        super();
        this.fragment = fragment;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(AccountInfo accountInfo) {
        // A destroyed fragment or a null account leaves the mode unchanged.
        if (!this.fragment.isDestroyed() && accountInfo != null) {
            // accessType is compared by identity; a null type counts as not ALIMAIL and turns the
            // mode off.
            if (accountInfo.accessType == EmailAccessTypeEnum.ALIMAIL) {
                MailLoginNativeFragment.setAlimailMode(this.fragment, true);
            } else {
                MailLoginNativeFragment.setAlimailMode(this.fragment, false);
            }
        }
    }

    /**
     * Errors also leave the current mode unchanged.
     */
    public final void onException(String errorCode, String reason, Throwable exception) {
    }
}
