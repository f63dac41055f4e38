/*
 * Runs on the main handler after the manager configuration request succeeds and shows a notice
 * with one button. It reaches the fragment only through its callback. The button is bound to a
 * listener that is given this very dialog, so it can close it.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;


/**
 * Builds and shows a single-button notice about manager configuration. It is posted to the main
 * handler, so the dialog is created on that looper.
 */
final class ManagerConfigNoticeRunnable implements Runnable {
    final ManagerConfigCallback callback;

    ManagerConfigNoticeRunnable(ManagerConfigCallback callback) {
        this.callback = callback;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // The post can run after the fragment is destroyed. Then no dialog is built and
        // getActivity is never called.
        if (this.callback.fragment.isDestroyed()) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(this.callback.fragment.getActivity());
        dialog.title = this.callback.fragment.getString(R.string.dt_cmail_manager_config_title);
        dialog.message = this.callback.fragment.getString(R.string.dt_cmail_manager_config_message);
        dialog.negativeButtonVisible = false;
        dialog.positiveText = this.callback.fragment.getString(R.string.and_guide_text_i_know_that);
        // The listener gets the dialog itself, so pressing the button closes exactly this notice.
        dialog.clickListener = new ManagerConfigNoticeClickListener(this, dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.cancelable = false;
        dialog.show();
    }
}
