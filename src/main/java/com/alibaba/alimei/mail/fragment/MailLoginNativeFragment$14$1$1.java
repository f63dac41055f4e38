package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

/**
 * The "I know" of the manager configuration notice: closes it.
 */
final class MailLoginNativeFragment$14$1$1 implements DialogInterface.OnClickListener {
    final MailLoginNativeFragment$14$1 runnable;
    final CustomDialog dialog;

    MailLoginNativeFragment$14$1$1(MailLoginNativeFragment$14$1 runnable, CustomDialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
    }
}
