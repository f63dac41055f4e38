/*
 * Reaches the fragment through the callback that posted it, and does nothing when no loading
 * dialog exists.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.Disappear;

/**
 * Dismisses the loading dialog from a post to the fragment handler, so it runs on that handler's
 * looper rather than the callback's thread.
 */
final class AlimailBindDismissRunnable implements Runnable {
    final AlimailBindCallback callback;

    AlimailBindDismissRunnable(AlimailBindCallback callback) {
        this.callback = callback;
        // never taken; keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        if (this.callback.fragment.loadingDialog != null) {
            this.callback.fragment.loadingDialog.dismissLoadingDialog();
        }
    }
}
