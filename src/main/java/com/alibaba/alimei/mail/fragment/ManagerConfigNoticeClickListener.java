/*
 * Handles the notice's single button by dismissing the dialog it was built with, whichever button
 * index arrives.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

/**
 * The "I know" of the manager configuration notice: closes it.
 */
final class ManagerConfigNoticeClickListener implements DialogInterface.OnClickListener {
    final ManagerConfigNoticeRunnable runnable;
    final CustomDialog dialog;

    ManagerConfigNoticeClickListener(ManagerConfigNoticeRunnable runnable, CustomDialog dialog) {
        this.runnable = runnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Closes the captured CustomDialog, not the DialogInterface argument.
        dialog.dismiss();
    }
}
